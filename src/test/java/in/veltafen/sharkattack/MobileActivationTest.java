/*
 * Tests the mobile number activation screen: the language spinner relabels the prompt and stores
 * its position, an empty number gives a toast, a subscribed number is stored and leads to the
 * story screen, and an unsubscribed one gets an alert. Before each test the local server is
 * started and its record cleared, and a fresh activity is built. activate types a number, clicks
 * the button and idles the main looper so the work the click posts has run before the assertions.
 */
package in.veltafen.sharkattack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import in.garnoria.sharkattacks.test.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class MobileActivationTest {

	private MobileActivation a;

	@Before
	public void setUp() throws Exception {
		LocalServer.start();
		LocalServer.reset();
		a = Robolectric.buildActivity(MobileActivation.class).setup().get();
	}

	private void activate(String number) {
		((EditText) a.findViewById(R.id.editNumber)).setText(number);
		a.findViewById(R.id.activatebutton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void languageRelabelsAndEmptyNumberToasts() {
		activate("");
		// At the starting spinner position the toast is expected to use the Arabic text.
		assertEquals(a.getString(R.string.arabic_mobilenull), ShadowToast.getTextOfLatestToast());
		((Spinner) a.findViewById(R.id.chooselanguge)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(a.getString(R.string.eng_please_enter), ((TextView) a.findViewById(R.id.mobileNumber)).getText().toString());
		assertEquals(1, a.getSharedPreferences("position", 0).getInt("position", -1));
		activate("");
		assertEquals(a.getString(R.string.eng_mobilenull), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void subscribedNumberIsStoredAndOpensStory() {
		// This server answer marks the number as subscribed.
		LocalServer.setSubscriptionAnswer("success|0");
		activate("0501");
		assertEquals("0501", a.getSharedPreferences("Mobilenumber", 0).getString("Mobilenumber", null));
		assertTrue(a.getSharedPreferences("isFirstTime", 0).getBoolean("isFirstTime", false));
		// After a success the screen is expected to report the activation back to the server with
		// the number and the game id.
		assertTrue(LocalServer.requests().contains("/subscription/ActivationStatus.php?mobile=0501&gameid=sharkattack&ActivationStatus=success"));
		assertEquals(StoryScreenActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void unsubscribedNumberGetsPopupWhoseCancelFinishes() {
		// Without a success answer set, the number is expected to be treated as unsubscribed.
		activate("0501");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("SUBSCRIPTION STATUS", shadowOf(d).getTitle().toString());
		// Nothing is stored and no screen is started until the user answers the alert.
		assertNull(a.getSharedPreferences("Mobilenumber", 0).getString("Mobilenumber", null));
		assertNull(shadowOf(a).getNextStartedActivity());
		// The negative button is expected to finish the activity once the looper has run.
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
	}
}
