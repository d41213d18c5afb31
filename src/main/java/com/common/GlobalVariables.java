package com.common;

import android.app.Activity;
import android.graphics.Typeface;

/**
 * State shared across screens: the sound switch, the game font, and the screens that others
 * finish.
 */
public class GlobalVariables {

	public static boolean IS_SOUND_ON = true;
	public static Typeface fontGrobold;

	private static Activity homeActivity, gameActivity, levelActivity;

	public static void setHomeActivity(Activity activity) {
		homeActivity = activity;
	}

	public static void finishHomeActivity() {
		if (homeActivity != null)
			homeActivity.finish();
	}

	public static void setGameActivity(Activity activity) {
		gameActivity = activity;
	}

	public static void finishGameActivity() {
		if (gameActivity != null)
			gameActivity.finish();
	}

	public static void setlevelActivity(Activity activity) {
		levelActivity = activity;
	}
}
