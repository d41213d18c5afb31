// Stand-in for the maker's games SDK Facebook activity: sign-in, friends and profile pictures through the SDK's user.
package in.veltafen.games.impl;

import android.app.Activity;

import in.veltafen.games.FriendsListListener;
import in.veltafen.games.GameUser;
import in.veltafen.games.GameUserLoginCallBack;
import in.veltafen.games.ProfilePicDownloadListener;

public class FBUtilAndroidActivity extends Activity {

	/**
	 * There is no Facebook here: only a user already signed in to the SDK logs in; otherwise cancelled.
	 */
	public void initiateFBLogin(GameUserLoginCallBack callBack) {
		GameUser user = GamesSDKImpl.getGamesSdk().getCurrentGameUser();
		if (user != null && user.isUserFbConnected()) {
			callBack.done(user);
		} else {
			callBack.cancelled();
		}
	}

	/**
	 * No friends service exists: the fetch succeeds only for a connected user.
	 */
	public void fetchFriendsList(FriendsListListener listener) {
		GameUser user = GamesSDKImpl.getGamesSdk().getCurrentGameUser();
		listener.done(user != null && user.isUserFbConnected());
	}

	/**
	 * No picture is cached and no picture service exists, so nothing is returned and nothing arrives.
	 */
	public byte[] getFBProfileImgBytes(String fbId, int width, int height, ProfilePicDownloadListener listener) {
		return null;
	}
}
