/*
 * Drives the splash activity through its start-up branches: no network, first run, an unsubscribed
 * returning user and a subscribed returning user. The splash work finishes off the main thread, so
 * tests poll with until, which idles the main looper between short sleeps. Returning users are
 * made by writing shared preferences before the activity is built. The subscription answer comes
 * from LocalServer: "fail|3" after reset, or whatever setSubscriptionAnswer stored.
 */
package in.veltafen.sharkattack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import in.garnoria.sharkattacks.test.R;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		LocalServer.start();
		LocalServer.reset();
	}

	/** Idles the main looper until the splash thread's work shows (bounded). */
	static boolean until(BooleanSupplier done) throws InterruptedException {
		// 400 rounds with a 25 ms sleep give about ten seconds, plus the idle time, before it
		// gives up with false.
		for (int i = 0; i < 400; i++) {
			// Idling first runs anything the background thread posted, so a condition that is
			// already met returns without sleeping.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return true;
			Thread.sleep(25);
		}
		return false;
	}

	private SplashActivity returningUser() {
		// A true flag together with the stored number 0501 makes a returning user; the check then
		// sends mobile=0501.
		app.getSharedPreferences("isFirstTime", 0).edit().putBoolean("isFirstTime", true).commit();
		app.getSharedPreferences("Mobilenumber", 0).edit().putString("Mobilenumber", "0501").commit();
		// setup() takes the activity through create, start and resume, so onCreate's own checks
		// have run on return.
		return Robolectric.buildActivity(SplashActivity.class).setup().get();
	}

	private static String started(SplashActivity a) {
		// getNextStartedActivity takes the intent off the queue, while the polls use
		// peekNextStartedActivity, which leaves it there for this call.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void noNetworkShowsErrorWhoseExitFinishes() {
		// With no active network info, the activity finds no connection and shows the error dialog
		// instead of starting up.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("INTERNET CONNECTION ERROR", shadowOf(d).getTitle().toString());
		assertEquals(a.getString(R.string.arabic_checkConnetion), shadowOf(d).getMessage().toString());
		// The click handler is queued on the main looper, so the idle below must run before
		// finishing can be seen.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void firstRunGoesToActivation() throws Exception {
		SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// No preferences are written first, so the splash thread sends this run to activation.
		assertTrue(until(() -> shadowOf(a).peekNextStartedActivity() != null));
		assertEquals(MobileActivation.class.getName(), started(a));
	}

	@Test
	public void unsubscribedReturningUserGetsPopup() throws Exception {
		SplashActivity a = returningUser();
		// onCreate's own check shows one popup, the start-up thread's check the second
		assertTrue(until(() -> ShadowDialog.getShownDialogs().size() == 2));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("SUBSCRIPTION STATUS", shadowOf(d).getTitle().toString());
		// The check has stored the flag as false.
		assertFalse(app.getSharedPreferences("isFirstTime", 0).getBoolean("isFirstTime", true));
		assertTrue(LocalServer.requests().contains("/games/ChkSubs.php?mobile=0501&gameid=sharkattack"));
		// The popup's positive button leads to the activation screen.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MobileActivation.class.getName(), started(a));
	}

	@Test
	public void subscribedReturningUserReachesStory() throws Exception {
		// This is set before the activity is built, so the splash thread's request gets
		// "success|0" instead of the default "fail|3".
		LocalServer.setSubscriptionAnswer("success|0");
		SplashActivity a = returningUser();
		assertTrue(until(() -> shadowOf(a).peekNextStartedActivity() != null));
		assertEquals(StoryScreenActivity.class.getName(), started(a));
		// After starting the story screen, the splash finishes itself.
		assertTrue(a.isFinishing());
	}
}
