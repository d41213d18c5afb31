// Stand-in for the maker's games SDK type: the listener told when the leaderboard fetch ends.
package in.veltafen.games;

public interface LeaderBoardListener {

	void done();
}
