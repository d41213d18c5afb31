/*
 * Turns game and screen events into URL query strings and fires them at the configured server. The
 * public log methods pass name/value pairs to send, or, for a game end, build the query and add
 * one pair per power. post then adds the app name and A/B tag and hands a GET to the platform's
 * background runner. init must run first, since post reads platform and store.
 */
package in.veltafen.logger;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends each event as one GET of the platform's server address followed by the event's query,
 * e.g. "event=SCREEN_OPEN&screen=HOME_SCREEN&app=Shark+Attack&ab=DEFAULT". Parameters whose value
 * is null are left out. Sending runs in the background and a failed send is only logged. Events
 * logged before init are dropped.
 */
public class SpiceLoggerAgent {

	private static PlatformDependencies platform;
	private static StoreInterface store;
	/**
	 * Indexed by power slot; logGameEnd reads one name for each entry of its powers array, so that
	 * array must be no longer than this one.
	 */
	private static String[] powerNames;

	/**
	 * powers names the values of a game end's powers array, slot by slot.
	 */
	public static void init(PlatformDependencies platformDependencies, StoreInterface storeInterface,
			String[] powers) {
		platform = platformDependencies;
		store = storeInterface;
		powerNames = powers;
	}

	public static void appLaunched() {
		send("event", "APP_LAUNCHED");
	}

	public static void logCustomEvent(String event, String value) {
		send("event", event, "value", value);
	}

	public static void logScreenEvent(String screenName, String cameFrom) {
		send("event", "SCREEN_OPEN", "screen", screenName, "from", cameFrom);
	}

	public static void logGameStart(Action action, String mode, String subMode, String difficulty,
			String level, String stage, boolean soundOn, String language, String param1,
			String param2, String param3) {
		send("event", "GAME_START", "action", action.name(), "mode", mode, "sub_mode", subMode,
				"difficulty", difficulty, "level", level, "stage", stage, "sound",
				soundOn ? "ON" : "OFF", "language", language, "param1", param1, "param2", param2,
				"param3", param3);
	}

	public static void logGameEnd(Action action, String reason, String mode, String subMode,
			String difficulty, String level, String stage, int score, int kills, String param1,
			String param2, String param3, int[] powers, int duration) {
		StringBuilder query = query("event", "GAME_END", "action", action.name(), "reason", reason,
				"mode", mode, "sub_mode", subMode, "difficulty", difficulty, "level", level, "stage",
				stage, "score", "" + score, "kills", "" + kills, "param1", param1, "param2", param2,
				"param3", param3, "duration", "" + duration);
		// A null powers array adds nothing; slot i becomes powerNames[i]=value, e.g. names NET,
		// SPEED and powers 2, 0 add "NET=2&SPEED=0".
		for (int i = 0; powers != null && i < powers.length; i++)
			append(query, powerNames[i], "" + powers[i]);
		post(query);
	}

	public static void logSettings(boolean vibrationOn, boolean soundOn) {
		send("event", "SETTINGS", "vibration", vibrationOn ? "ON" : "OFF", "sound",
				soundOn ? "ON" : "OFF");
	}

	private static void send(String... namesAndValues) {
		post(query(namesAndValues));
	}

	/**
	 * Arguments must come in name, value pairs: "event", "X", "value", "Y" gives
	 * "event=X&value=Y".
	 */
	private static StringBuilder query(String... namesAndValues) {
		StringBuilder query = new StringBuilder();
		for (int i = 0; i < namesAndValues.length; i += 2)
			append(query, namesAndValues[i], namesAndValues[i + 1]);
		return query;
	}

	private static void append(StringBuilder query, String name, String value) {
		if (value == null)
			return;
		try {
			// Only the first pair has no leading '&'; values are URL-encoded, so a space becomes
			// '+', while names are added as given.
			query.append(query.length() == 0 ? "" : "&").append(name).append('=')
					.append(URLEncoder.encode(value, "UTF-8"));
		} catch (Exception e) {
			// UTF-8 is always supported.
		}
	}

	private static void post(StringBuilder query) {
		if (platform == null)
			return;
		// app and ab are added last, after every event parameter; a null A/B tag is left out like
		// any other null value.
		append(query, "app", platform.appName());
		append(query, "ab", store.getABTag());
		// The query is appended directly to the address, with no separator added before the first
		// name.
		final String address = platform.getServerUrl() + query;
		platform.runInBackground(new Runnable() {

			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(address)
							.openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					// Reading the response code is what sends the request; the body is never read.
					connection.getResponseCode();
					connection.disconnect();
				} catch (Exception e) {
					// Any failure, a timeout included, ends here; the event is not sent again.
					Log.w("SpiceLoggerAgent", "Event not sent: " + address, e);
				}
			}
		});
	}
}
