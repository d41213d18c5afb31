// Stand-in for the maker's games SDK utilities: app launch and the A/B properties kept in memory.
package in.veltafen.games;

import android.app.Activity;

import org.json.JSONObject;

import java.util.HashMap;

public class GamesUtil {

	private final HashMap<String, String> properties = new HashMap<String, String>();

	/**
	 * Reports the launch as done, on the activity's UI thread when asked to.
	 */
	public void appLaunched(Activity activity, final GameUtilsInitCallback callback, boolean onUiThread) {
		if (onUiThread) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					callback.done();
				}
			});
		} else {
			callback.done();
		}
	}

	/**
	 * The properties set so far, as one JSON object.
	 */
	public synchronized String getAbTagProps() {
		return new JSONObject(properties).toString();
	}

	public synchronized void setPropertyString(String key, String value) {
		properties.put(key, value);
	}

	public synchronized String getPropertyString(String key) {
		return properties.get(key);
	}
}
