/*
 * Tests that usage events reach the local server as query strings with their names and values.
 * Before each test the server is started and its request record cleared, so awaitRequest only
 * matches what this test sent, waiting up to 5 s for each. The first test sends a general event
 * and a game-start event. The second stores the plus-one flag and then reports a status change
 * through the application's listener.
 */
package in.veltafen.logger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.GlobalVariables;

import in.veltafen.sharkattack.PlusOneStatusChangeListenerImpl;
import in.veltafen.sharkattack.SharkAttackApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class UsageLoggingTest {

	@Before
	public void startServer() throws Exception {
		LocalServer.start();
		LocalServer.reset();
	}

	@Test
	public void eventsReachTheServerWithTheirNamesAndValues() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The game-start query is expected to carry sound=ON, so the flag is set first.
		GlobalVariables.IS_SOUND_ON = true;
		// The "NOTUSED" arguments are expected to be left out of the query, which carries only the
		// event name and the last value.
		UsageLogger.logEvent(app, "MORE_GAMES_CLICKED", "NOTUSED", "NOTUSED", "NOTUSED", "HOME_SCREEN");
		// The MODE setting's value is expected as sub_mode with mode fixed at CLASSIC; URL form
		// encoding turns the space in "Deep Sea" into "+".
		UsageLogger.logGameStartEvent(app, "4", new GameSettingsLogDS("MODE", "Deep Sea"),
				new GameSettingsLogDS("LANGUAGE", "en"));
		assertTrue(LocalServer.awaitRequest(
				"/logmis?event=MORE_GAMES_CLICKED&value=HOME_SCREEN&app=Shark+Attack&ab=", 5000));
		assertTrue(LocalServer.awaitRequest("/logmis?event=GAME_START&action=START&mode=CLASSIC"
				+ "&sub_mode=Deep+Sea&level=4&sound=ON&language=en&app=", 5000));
	}

	@Test
	public void plusOneStatusIsRecordedAndLogged() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// commit writes the preference at once, so the listener sees the flag stored as done.
		app.getSharedPreferences(app.getPackageName(), 0).edit()
				.putBoolean(PlusOneStatusChangeListenerImpl.KEY_PLUS_ONE_DONE, true).commit();
		// With the flag already true, this report is expected to clear the status and log the
		// click as REMOVED.
		SharkAttackApplication.getPlusOneStatusChangeListener("GAMEOVERPOPUP_SCREEN").plusOneStatus(1, true);
		assertFalse(SharkAttackApplication.getPlusStatus());
		assertTrue(LocalServer.awaitRequest("event=PLUS_ONE_BUTTON_CLICKED&value=REMOVED", 5000));
	}
}
