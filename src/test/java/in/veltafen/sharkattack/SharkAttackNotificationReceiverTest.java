/*
 * Sends a push broadcast with a JSON payload and checks that the app's receiver logs that payload
 * unchanged under its tag.
 */
package in.veltafen.sharkattack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import in.veltafen.games.push.PushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SharkAttackNotificationReceiverTest {

	@Test
	public void pushedJsonReachesTheReceiver() {
		String json = "{\"notif_type\":\"bonus\"}";
		Context app = RuntimeEnvironment.getApplication();
		// The second argument is the permission a receiver must hold to be given the broadcast.
		app.sendBroadcast(new Intent("in.veltafen.games.push.RECEIVE").putExtra(PushReceiver.EXTRA_DATA, json),
				"in.veltafen.sharkattacks.test.permission.C2D_MESSAGE");
		// Robolectric delivers the broadcast through the main looper, so idling it runs onReceive
		// before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The first entry under the tag must be the payload with exactly the text that was sent.
		assertEquals(json, ShadowLog.getLogsForTag("Pushed Notification Recieved").get(0).msg);
	}
}
