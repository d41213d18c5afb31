/*
 * Checks the shared state the application leaves in place once Robolectric has created it before
 * the test. It covers the app singleton, the screen size, the database helper, the persistent
 * store and the games SDK with no user. It also checks that a launch event from the usage logger
 * reaches the local server.
 */
package in.veltafen.sharkattack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.common.CommonTools;

import in.veltafen.games.impl.GamesSDKImpl;
import in.veltafen.logger.SharkAttackPersistentStore;
import in.veltafen.logger.UsageLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class SharkAttackApplicationTest {

	@Test
	public void onCreateSetsUpStoreDatabaseGamesSdkAndLogger() throws Exception {
		// start does nothing once the server is running, so every test can call it; reset clears
		// requests logged by earlier tests so they cannot satisfy the wait below.
		LocalServer.start();
		LocalServer.reset();
		SharkAttackApplication app = (SharkAttackApplication) RuntimeEnvironment.getApplication();
		assertSame(app, SharkAttackApplication.getApp());
		assertTrue(CommonTools.SCREEN_WIDTH > 0 && CommonTools.SCREEN_HEIGHT > 0);
		CommonTools.dbObj.createInsertUpdateDeleteData("CREATE TABLE t(a INTEGER)");
		// The table was only just created, so it has no rows and the select finds no record.
		assertFalse(CommonTools.dbObj.selectToRecordExists("SELECT a FROM t"));
		SharkAttackPersistentStore.getInstance(app).setString("k", "v");
		assertEquals("v", SharkAttackPersistentStore.getInstance(app).getString("k"));
		// Nothing in the test signs a game user in, so there is no current user.
		assertNull(GamesSDKImpl.getGamesSdk().getCurrentGameUser());
		UsageLogger.appLaunched(app);
		// awaitRequest polls the server's log for about 5000 ms; the query is matched raw, so the
		// space in the app name appears as +.
		assertTrue(LocalServer.awaitRequest("/logmis?event=APP_LAUNCHED&app=Shark+Attack", 5000));
	}
}
