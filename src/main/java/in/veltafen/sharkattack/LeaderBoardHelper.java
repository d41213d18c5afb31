package in.veltafen.sharkattack;

import in.veltafen.games.impl.FBUtilAndroidActivity;

/**
 * Shared leaderboard state: the activity that loads profile pictures for the leaderboard rows,
 * and the property keys of the current level of each theme.
 */
public class LeaderBoardHelper {

	/**
	 * Set by HomePageActivity when it is created; ListViewAdapter loads the pictures through it.
	 */
	public static FBUtilAndroidActivity fbUtils;

	/**
	 * Key of the games property that holds the current level of the given 1-based theme, e.g.
	 * "KEY_CURRENT_LEVEL_THEME_1".
	 */
	public static String getCurrentLevelKey(int theme) {
		return "KEY_CURRENT_LEVEL_THEME_" + theme;
	}
}
