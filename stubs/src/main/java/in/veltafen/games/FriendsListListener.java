// Stand-in for the maker's games SDK type: the listener told when the friends list fetch ends.
package in.veltafen.games;

public interface FriendsListListener {

	void done(boolean success);
}
