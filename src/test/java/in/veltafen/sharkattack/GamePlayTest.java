/*
 * Tests real play on levels 1 and 20, the quit popup that back opens, and how the game over popup
 * changes coins and locks. Before each test the previous screen is set to the level screen and the
 * tables are seeded. play() destroys any running game and starts the one for a level in theme 1,
 * keeping its controller in game so the @After step or assertLevelFreed can destroy it. awaitNext
 * drives the main looper until the game starts its next screen, whose intent carries the result.
 * gameOver builds an intent with the same extras a level-one finish carries.
 */
package in.veltafen.sharkattack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.common.CommonTools;

import in.garnoria.sharkattacks.test.R;
import in.veltafen.games.impl.GamesSDKImpl;
import in.veltafen.logger.SharkAttackPersistentStore;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.ShadowAndroidApplication;

/** The game on the GL-surface stand-in, its quit popup and its game over popup. */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

	private ActivityController<GamePlayActivity> game;

	@Before
	public void seedTables() {
		SharkAttackPersistentStore.getInstance(RuntimeEnvironment.getApplication()).setString("PREVIOUS_SCREEN", "LEVEL_SCREEN");
		// The activity is only built, not created; the seeding method is called on it directly.
		Robolectric.buildActivity(HomePageActivity.class).get().createOrInsertIntoDatabase();
	}

	@After
	public void stopGame() {
		// A game still running, for example after a failed assertion, is destroyed so it does not
		// go on into the next test.
		if (game != null)
			game.destroy();
	}

	private GamePlayActivity play(int level) {
		if (game != null)
			game.destroy();
		game = Robolectric.buildActivity(GamePlayActivity.class, new Intent().putExtra("level", level).putExtra("theme", 1)).setup();
		return game.get();
	}

	/** Runs the UI thread until the activity starts another screen, for up to ms. */
	private static Intent awaitNext(Activity activity, long ms) throws InterruptedException {
		Intent next = null;
		// The loop ends at the first started screen or at the deadline; the sleep gives the game
		// time to run between looper idles.
		for (long end = System.currentTimeMillis() + ms; next == null && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(activity).getNextStartedActivity();
		}
		// On timeout the failure message gives the number of milliseconds waited.
		assertNotNull("no screen started within " + ms + " ms", next);
		return next;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int totalCoins() {
		// Rows hold Objects, so the cast is needed; the "integer" type name makes the value an
		// Integer.
		return (Integer) CommonTools.dbObj.selectData("SELECT totalCoins FROM tbl_coins", new String[] { "integer" }).get(0).get(0);
	}

	private static List<Object> lockAndCurrent(int level) {
		// The level is put straight into the SQL and only the first row is taken, so a row for
		// theme 1 and that level must exist.
		return CommonTools.dbObj.selectData("SELECT isLock, isCurrent FROM tbl_themes_level WHERE theme=1 AND level=" + level,
				new String[] { "integer", "integer" }).get(0);
	}

	private static Intent gameOver(String result, String reason) {
		return new Intent().putExtra("result", result).putExtra("reason", reason).putExtra("collected_coins", 6).putExtra("final_coins", 1500)
				.putExtra("no_of_net", 1).putExtra("no_of_multiplier", 1).putExtra("no_of_speedo", 1).putExtra("no_of_oxygen", 1)
				.putExtra("level", 1).putExtra("theme", 1).putExtra("coin_earned", 20);
	}

	@Test
	public void levelOneIsWonAtTheShipWithThePickupsOnTheWayCounted() throws Exception {
		GamePlayActivity activity = play(1);
		Intent over = awaitNext(activity, 30000);
		assertEquals(GameOverPopup.class.getName(), over.getComponent().getClassName());
		assertEquals("win", over.getStringExtra("result"));
		// Six coins and one of each boost lie on the diver's way; the theme's own boosts are not collected.
		assertEquals(6, over.getIntExtra("collected_coins", -1));
		for (String boost : new String[] { "no_of_net", "no_of_speedo", "no_of_multiplier", "no_of_oxygen" })
			assertEquals(boost, 1, over.getIntExtra(boost, -1));
		assertEquals(1500, over.getIntExtra("final_coins", -1));
		assertEquals(20, over.getIntExtra("coin_earned", -1));
		assertEquals(1, over.getIntExtra("level", -1));
		assertEquals(1, over.getIntExtra("theme", -1));
		// The coin label is expected to read "Coins " followed by the collected count.
		assertEquals("Coins 6", text(activity, R.id.GamePlay_lblCoins));
		assertEquals(View.GONE, activity.findViewById(R.id.GamePlay_lblLoading).getVisibility());
		// An empty error list shows nothing was reported during play.
		assertEquals("[]", ShadowAndroidApplication.errors.toString());
		assertLevelFreed();
	}

	/** Stops the game; all that its level made must have been freed. */
	private void assertLevelFreed() {
		game.destroy();
		game = null;
		// Managed texture and shader counts must be back at zero after destroy; any left over
		// means the level's resources were not released.
		assertEquals(0, Texture.getNumManagedTextures());
		assertEquals(0, ShaderProgram.getNumManagedShaderPrograms());
	}

	@Test
	public void theSharkBitesOnLevelTwentyAndTheOxygenRunsOut() throws Exception {
		Intent over = awaitNext(play(20), 20000);
		assertEquals("lose", over.getStringExtra("result"));
		assertEquals("SHARK", over.getStringExtra("reason"));
		assertEquals(20, over.getIntExtra("level", -1));

		// With oxygen lowered to 1 on level 1, the same level is expected to end in a loss by
		// OXYGEN within 10 s instead of a win.
		CommonTools.dbObj.createInsertUpdateDeleteData("UPDATE tbl_game_level SET oxygenLevel=1 WHERE level=1");
		over = awaitNext(play(1), 10000);
		assertEquals("lose", over.getStringExtra("result"));
		assertEquals("OXYGEN", over.getStringExtra("reason"));
		assertEquals("[]", ShadowAndroidApplication.errors.toString());
	}

	@Test
	public void backAsksToQuitWhereNoPlaysOnAndYesGoesToTheLevels() throws Exception {
		GamePlayActivity activity = play(1);
		activity.onBackPressed();
		// Back is expected to start the quit popup with the theme, the level, and the duration and
		// distance played so far.
		Intent quit = shadowOf(activity).getNextStartedActivity();
		assertEquals(QuitPopup.class.getName(), quit.getComponent().getClassName());
		assertEquals(1, quit.getIntExtra("theme_number", -1));
		assertEquals(1, quit.getIntExtra("level_number", -1));
		assertTrue(quit.hasExtra("duration") && quit.hasExtra("distance"));

		QuitPopup popup = Robolectric.buildActivity(QuitPopup.class, quit).setup().get();
		// While the popup shows, a second back starts nothing.
		activity.onBackPressed();
		assertNull(shadowOf(activity).getNextStartedActivity());
		popup.findViewById(R.id.Quit_btnNo).performClick();
		assertTrue(popup.isFinishing());
		assertFalse(GamePlayActivity.gamequitPopupShowing);
		String coins = text(activity, R.id.GamePlay_lblCoins);
		// After No, the test waits up to 10 s for the coin label to change, which shows play has
		// resumed.
		for (long end = System.currentTimeMillis() + 10000; coins.equals(text(activity, R.id.GamePlay_lblCoins)) && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotEquals("the game goes on and collects coins", coins, text(activity, R.id.GamePlay_lblCoins));

		// A new popup is built from the same intent so Yes can be tested; it is expected to open
		// the levels for theme 1 and finish the game.
		popup = Robolectric.buildActivity(QuitPopup.class, quit).setup().get();
		popup.findViewById(R.id.Quit_btnYes).performClick();
		Intent levels = shadowOf(popup).getNextStartedActivity();
		assertEquals(LevelsScreen.class.getName(), levels.getComponent().getClassName());
		assertEquals(1, levels.getIntExtra("theme_number", -1));
		assertTrue(activity.isFinishing());
		assertLevelFreed();
	}

	@Test
	public void aWinAddsTheCoinsUnlocksTheNextLevelAndNextOpensIt() {
		GameOverPopup popup = Robolectric.buildActivity(GameOverPopup.class, gameOver("win", "SHIP")).setup().get();
		// 1500 stored, 6 collected and 20 earned, plus three further amounts gives 1976; the loss
		// test's 1506 shows those extras are added only on a win.
		int total = 1500 + 6 + 20 + 100 + 150 + 200;
		assertEquals(total, totalCoins());
		assertEquals(total, GamesSDKImpl.getGamesSdk().getScoreHandler().getHighScore("KEY_FINAL_COINS"));
		// Level 1 stays unlocked but is no longer current, and level 2 becomes unlocked and
		// current.
		assertEquals(Arrays.asList(0, 0), lockAndCurrent(1));
		assertEquals(Arrays.asList(0, 1), lockAndCurrent(2));
		popup.findViewById(R.id.GameOverPopup_btnNext).performClick();
		Intent next = shadowOf(popup).getNextStartedActivity();
		assertEquals(GameStartPopup.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("level", -1));
		assertEquals(1, next.getIntExtra("theme", -1));
	}

	@Test
	public void aLossAddsOnlyTheCollectedCoinsAndUnlocksNothing() {
		GameOverPopup popup = Robolectric.buildActivity(GameOverPopup.class, gameOver("lose", "SHARK")).setup().get();
		// A loss adds only the 6 collected coins: 1500 + 6 = 1506, with the 20 earned left out.
		assertEquals(1506, totalCoins());
		assertEquals(Arrays.asList(0, 1), lockAndCurrent(1));
		assertEquals(Arrays.asList(1, 0), lockAndCurrent(2));
		// Level 2 stays locked, so the Next button is hidden.
		assertEquals(View.INVISIBLE, popup.findViewById(R.id.GameOverPopup_btnNext).getVisibility());
	}
}
