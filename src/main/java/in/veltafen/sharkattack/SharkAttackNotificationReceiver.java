/*
 * Receives push payloads, reads their notif_type field and only prints and logs the notification;
 * the type is not acted on.
 */
package in.veltafen.sharkattack;

import android.util.Log;

import in.veltafen.games.push.PushReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class SharkAttackNotificationReceiver extends PushReceiver implements
        NotificationKeys {
    @Override
    public void onPushReceived(JSONObject data) {
        if (data != null) {
            try {
                // get throws a JSONException when the key is absent, and a ClassCastException for
                // a non-string value, which the generic catch swallows.
                String notifType = (String) data.get("notif_type");

                System.out
                        .println("==============================notification recieved=====================");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            catch(Exception exception) {

            }

        }

        // Runs even when data is null; the resulting exception is caught and ignored.
        try {
            Log.d("Pushed Notification Recieved", data.toString());
        }
        catch(Exception exception) {

        }
    }
}
