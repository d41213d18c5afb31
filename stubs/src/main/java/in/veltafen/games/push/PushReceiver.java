// Stand-in for the maker's push receiver: hands the JSON in the broadcast's "data" extra to onPushReceived.
package in.veltafen.games.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PushReceiver extends BroadcastReceiver {

	public static final String EXTRA_DATA = "data";

	@Override
	public void onReceive(Context context, Intent intent) {
		String json = intent.getStringExtra(EXTRA_DATA);
		try {
			onPushReceived(json == null ? null : new JSONObject(json));
		} catch (JSONException e) {
			Log.e("PushReceiver", "bad push payload: " + json, e);
		}
	}

	public abstract void onPushReceived(JSONObject data);
}
