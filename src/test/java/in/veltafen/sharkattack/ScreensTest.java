/*
 * Tests the moves between screens: story to home, the home screen's buttons, exit, theme and level
 * choice, tutorial to game, and the leaderboard's order. The static helpers start an activity
 * through its full setup, read the next intent it started, and click a view and then idle the
 * looper. Frames are paused before each test. After each test the user is signed out, because the
 * signed-in user is held by the shared games SDK object and would otherwise carry into later
 * tests.
 */
package in.veltafen.sharkattack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.GlobalVariables;

import in.garnoria.sharkattacks.test.R;
import in.veltafen.games.GameUser;
import in.veltafen.games.LeaderBoardRow;
import in.veltafen.games.ScoreHandler;
import in.veltafen.games.impl.GamesSDKImpl;
import in.veltafen.logger.SharkAttackPersistentStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** The screens and the moves between them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Frames wait for the clock: the home screen's bubbles restart forever, so idling would not end. */
	@Before
	public void pauseFrames() {
		ShadowChoreographer.setPaused(true);
	}

	@After
	public void signOut() {
		// Passing null signs the user out; homeShowsCoinsAndItsButtonsWork asserts that no user is
		// signed in.
		GamesSDKImpl.getGamesSdk().signInUser(null);
	}

	/** The home screen as the splash leaves it; its first creation seeds the tables. */
	static HomePageActivity home() {
		SharkAttackPersistentStore.getInstance(RuntimeEnvironment.getApplication()).setString("PREVIOUS_SCREEN", "SPLASH_SCREEN");
		// The false extra marks an arrival that did not come from the story screen.
		return start(HomePageActivity.class, new Intent().putExtra("is_come_from_story_screen", false));
	}

	static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static Intent next(Activity a) {
		// Robolectric removes the intent it returns from the queue, so each call gives the next
		// started screen, or null when there is none.
		return shadowOf(a).getNextStartedActivity();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling runs the work the click handler posted before the test checks its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void assertOpens(Class<?> c, Intent i) {
		assertEquals(c.getName(), i.getComponent().getClassName());
	}

	@Test
	public void storySkipOpensHomeWithExtra() {
		StoryScreenActivity story = start(StoryScreenActivity.class, new Intent().putExtra("is_come_from_splash", true));
		click(story, R.id.StoryScreen_btnSkip);
		Intent i = next(story);
		assertOpens(HomePageActivity.class, i);
		assertTrue(i.getBooleanExtra("is_come_from_story_screen", false));
		assertTrue(story.isFinishing());
		// The skip intent alone is enough to start the home screen.
		assertNotNull(start(HomePageActivity.class, i));
	}

	@Test
	public void homeShowsCoinsAndItsButtonsWork() {
		assertNull("no game user is logged in", GamesSDKImpl.getGamesSdk().getCurrentGameUser());
		HomePageActivity home = home();
		// The seeded coin total is 1500.
		assertEquals("1500", ((TextView) home.findViewById(R.id.homepage_lblCoin)).getText().toString());
		boolean sound = GlobalVariables.IS_SOUND_ON;
		click(home, R.id.homepage_imgSound);
		assertEquals(!sound, GlobalVariables.IS_SOUND_ON);
		// The toggle is expected to update both the static flag and the "sound_status" preference
		// in the package-named preferences.
		assertEquals(!sound, home.getSharedPreferences(home.getPackageName(), 0).getBoolean("sound_status", sound));
		click(home, R.id.homepage_btnRateUs);
		Intent i = next(home);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market", i.getData().getScheme());
		click(home, R.id.homepage_btnHelp);
		// The help intent is started as its own activity so its close button can be tested.
		InstructionPopUpScreen help = start(InstructionPopUpScreen.class, next(home));
		click(help, R.id.Instruction_btnClose);
		assertTrue(help.isFinishing());
		click(home, R.id.homepage_imgFriends);
		// With no user signed in, the friends button is expected to show a "login failed" toast.
		assertEquals("login failed", ShadowToast.getTextOfLatestToast());
		home.onBackPressed();
		assertOpens(ExitScreenActivity.class, next(home));
		click(home, R.id.homepage_btnPlay);
		assertOpens(ThemeScreen.class, next(home));
	}

	@Test
	public void exitFinishesExitAndHome() {
		HomePageActivity home = home();
		home.onBackPressed();
		ExitScreenActivity exit = start(ExitScreenActivity.class, next(home));
		click(exit, R.id.ExitScreen_btnExit);
		assertTrue(exit.isFinishing());
		assertTrue(home.isFinishing());
	}

	@Test
	public void onlyAnUnlockedThemeOpensItsLevels() {
		home();
		ThemeScreen themes = start(ThemeScreen.class, new Intent());
		// Theme 3 is locked after seeding, so clicking it starts nothing.
		click(themes, R.id.ThemeScreen_btnTheme3);
		assertNull(next(themes));
		click(themes, R.id.ThemeScreen_btnTheme1);
		Intent i = next(themes);
		assertOpens(LevelsScreen.class, i);
		assertEquals(1, i.getIntExtra("theme_number", 0));
		themes.onBackPressed();
		// Back from the themes is expected to go home, carrying the story-screen extra.
		assertTrue(next(themes).hasExtra("is_come_from_story_screen"));
	}

	@Test
	public void levelOneOpensTutorialLockedLevelNothing() {
		home();
		LevelsScreen levels = start(LevelsScreen.class, new Intent().putExtra("theme_number", 1));
		GridView grid = levels.findViewById(R.id.LevelScreen_levelGrid);
		// Position 19 is level 20, which is locked, so it opens nothing; position 0 is level 1.
		grid.performItemClick(null, 19, 19);
		assertNull(next(levels));
		grid.performItemClick(null, 0, 0);
		Intent i = next(levels);
		assertOpens(TutorialActivity.class, i);
		assertEquals(1, i.getIntExtra("level", 0));
		assertEquals(1, i.getIntExtra("theme", 0));
		levels.onBackPressed();
		assertOpens(ThemeScreen.class, next(levels));
	}

	@Test
	public void tutorialAndPopupLeadIntoGame() {
		TutorialActivity tutorial = start(TutorialActivity.class, new Intent().putExtra("level", 1).putExtra("theme", 2));
		click(tutorial, R.id.Tutorial_btnNext);
		GameStartPopup popup = start(GameStartPopup.class, next(tutorial));
		// The header shows the level number passed to the tutorial.
		assertEquals("Level 1", ((TextView) popup.findViewById(R.id.GameStart_lblHeader)).getText().toString());
		click(popup, R.id.GameStart_btnStart);
		Intent i = next(popup);
		assertOpens(GamePlayActivity.class, i);
		assertEquals(1, i.getIntExtra("level", 0));
		assertEquals(2, i.getIntExtra("theme", 0));
		popup.onBackPressed();
		// Back from the popup is expected to open the levels of the tutorial's theme, here 2.
		assertEquals(2, next(popup).getIntExtra("theme_number", 0));
	}

	@Test
	public void leaderBoardPlacesUsersRowByScore() {
		GamesSDKImpl.getGamesSdk().signInUser(new GameUser("Me", "me", true));
		ScoreHandler scores = GamesSDKImpl.getGamesSdk().getScoreHandler();
		scores.postHighScore("KEY_FINAL_COINS", 30);
		// The stored high score is read back instead of assuming 30, so the two rows below sit one
		// under and one over the user's score whatever it is.
		int mine = scores.getHighScore("KEY_FINAL_COINS");
		scores.addLeaderBoardRow("KEY_FINAL_COINS", new LeaderBoardRow("Low", "lo", mine - 1));
		scores.addLeaderBoardRow("KEY_FINAL_COINS", new LeaderBoardRow("High", "hi", mine + 1));
		HomePageActivity home = home();
		click(home, R.id.homepage_imgFriends);
		LeaderBoardActivity board = start(LeaderBoardActivity.class, next(home));
		// Idling lets the board load its rows before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = board.findViewById(R.id.LeaderBoard_list);
		// Rows are expected in descending score order, with the user's own row between the two
		// others.
		String[] names = { "High", "Me", "Low" };
		assertEquals(names.length, list.getCount());
		for (int j = 0; j < names.length; j++)
			assertEquals(names[j], ((LeaderBoardRow) list.getItemAtPosition(j)).userName);
	}
}
