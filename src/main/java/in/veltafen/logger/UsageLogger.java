/*
 * Static facade that turns game events into calls on SpiceLoggerAgent. Start and restart events
 * fold the settings objects into one map and pass its mode and language entries on. The end event
 * forwards a fixed mode name and the first theme name. getPowers flattens boost logs into an array
 * laid out like the powers labels. None of these methods keep state between calls.
 */
package in.veltafen.logger;

import android.content.Context;

import com.common.GlobalVariables;

import in.veltafen.sharkattack.ThemeScreen;

import java.util.HashMap;

public class UsageLogger {


	public static final String GAME_END_STATUS_WIN = "WIN";
	public static final String GAME_END_STATUS_LOSE = "LOOSE";
	public static final String GAME_END_STATUS_QUIT = "QUIT";
	public static final String GAME_END_STATUS_RESTART = "RESTART";

	public static final String PREVIOUS_SCREEN = "PREVIOUS_SCREEN";

	/**
	 * Labels by array slot as filled by getPowers. Slots 0 to 3 hold used counts, 4 to 7 earned
	 * counts, 8 coin earned and 9 coin spent.
	 */
	private static final String[] powers = { "Net Used", "Oxygen used",
			"multiplier used", "speed used", "net earned", "oxygen earned",
			"multiplier earned", "speed earned", "final coins","coins earned" };

	public static void init() {

	}

	public static void appLaunched(Context ctx) {
		SpiceLoggerAgent.appLaunched();
	}

	public static String[] getPowerArray(){
		return powers;
	}

	/**
	 * DISTANCE and STARS take indexes 1 and 2. The remaining ten follow the powers order, so each
	 * metric index is its powers slot plus 3: NET_USED is slot 0 plus 3, giving 3.
	 */
	private enum CUSTOM_METRICS {
		DISTANCE(1), STARS(2), NET_USED(3), OXYGEN_USED(4), MULTIPLIER_USED(5), SPEED_USED(
				6), NET_EARNED(7), OXYGEN_EARNED(8), MULTIPLIER_EARNED(9), SPEED_EARNED(
				10), FINAL_COINS(11), COINS_EARNED(12);

		private int val;

		private CUSTOM_METRICS(int val) {
			this.val =val;
		}

		public int getIndex() {
			return val;
		}

	}



	/**
	 * Passes null as the screen the user came from.
	 */
	public static void LogScreenOpen(String screenName) {
		LogScreenOpen(screenName, null);
	}

	public static void LogScreenOpen(String screenName, String ScreenCameFrom) {
		SpiceLoggerAgent.logScreenEvent(screenName, ScreenCameFrom);
	}




	/**
	 * Only event and catVal reach the agent. ctx, label, subdomain and catName are not passed on.
	 */
	public static void logEvent(Context ctx, String event, String label,
			String subdomain, String catName, String catVal) {
		SpiceLoggerAgent.logCustomEvent(event, catVal);

	}

	public static void logGameStartEvent(Context ctx, String levelNo,
			GameSettingsLogDS... gameSetingsLogDS) {
		HashMap<String, String> map = new HashMap<String, String>();
		// When two settings objects write the same key, the later one's value wins.
		for (GameSettingsLogDS log : gameSetingsLogDS) {
			log.addLogs(map);
		}
		// A key that no settings object wrote yields null, and that null is passed to the agent.
		String themeName = map.get("SETTING_MODE");
		String language = map.get("SETTING_LANGUAGE");
		SpiceLoggerAgent.logGameStart(Action.START,"CLASSIC", themeName, null, levelNo, null,
				GlobalVariables.IS_SOUND_ON, language, null, null, null);
	}

	public static void logGameRestartEvent(Context ctx, String levelNo,
			GameSettingsLogDS... gameSetingsLogDS) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (GameSettingsLogDS log : gameSetingsLogDS) {
			log.addLogs(map);
		}
		String themeName = map.get("SETTING_MODE");
		String language = map.get("SETTING_LANGUAGE");
		// Identical to the start event except that the action is REPLAY.
		SpiceLoggerAgent.logGameStart(Action.REPLAY,"CLASSIC", themeName, null, levelNo, null,
				GlobalVariables.IS_SOUND_ON, language, null, null, null);
	}

	public static void logGameEndEvent(Context ctx, String levelNo,
			Action action, String reason, GameSettingsLogDS gameSetingsLogDS,
			int tapCount, int killCount,
			HashMap<String, BoostLogDS> powersLogDetails, int duration) {
		// levelNo + "" turns a null level into the text "null". duration is passed in two argument
		// positions.
		SpiceLoggerAgent.logGameEnd(action, reason, "CLASSIC", ThemeScreen.themeNames[0], null, levelNo+"", null, duration, killCount, null, null, null, null, duration);
	}

	/**
	 * Boost types missing from the map leave their slots at 0. For COIN, earned goes to slot 8 and
	 * spent to slot 9, so earned 50 and spent 20 give arr[8]=50 and arr[9]=20.
	 */
	private static int[] getPowers(HashMap<String, BoostLogDS> powersLogDetails) {
		int[] arr = new int[powers.length];
		if (powersLogDetails.get(BoostLogDS.BOOST_TYPE_NET) != null) {
			arr[0] = powersLogDetails.get(BoostLogDS.BOOST_TYPE_NET).getSpent();
			arr[4] = powersLogDetails.get(BoostLogDS.BOOST_TYPE_NET).getEarned();
		}
		if (powersLogDetails.get(BoostLogDS.BOOST_TYPE_OXYGEN) != null) {
			arr[1] = powersLogDetails.get(BoostLogDS.BOOST_TYPE_OXYGEN).getSpent();
			arr[5] = powersLogDetails.get(BoostLogDS.BOOST_TYPE_OXYGEN)
					.getEarned();
		}
		if (powersLogDetails.get(BoostLogDS.BOOST_TYPE_MULTIPLIER) != null) {
			arr[2] = powersLogDetails.get(BoostLogDS.BOOST_TYPE_MULTIPLIER)
					.getSpent();
			arr[6] = powersLogDetails.get(BoostLogDS.BOOST_TYPE_MULTIPLIER)
					.getEarned();
		}
		if (powersLogDetails.get(BoostLogDS.BOOST_TYPE_SPEED) != null) {
			arr[3] = powersLogDetails.get(BoostLogDS.BOOST_TYPE_SPEED).getSpent();
			arr[7] = powersLogDetails.get(BoostLogDS.BOOST_TYPE_SPEED).getEarned();
		}
		if (powersLogDetails.get(BoostLogDS.BOOST_TYPE_COIN) != null) {
			arr[8] = powersLogDetails.get(BoostLogDS.BOOST_TYPE_COIN).getEarned();
			arr[9] = powersLogDetails.get(BoostLogDS.BOOST_TYPE_COIN).getSpent();
		}

		return arr;
	}

}
