// Stand-in for the maker's games SDK type: the Facebook sign-in callback.
package in.veltafen.games;

public interface GameUserLoginCallBack {

	void done(GameUser gameUser);

	void cancelled();
}
