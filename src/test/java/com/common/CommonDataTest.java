/*
 * Robolectric tests for three things: the shared database helper, the home screen's table seeding
 * with the level grid adapter that reads those tables, and the sound manager's on/off gate. The
 * first two tests go through the single helper held in CommonTools.dbObj, so rows written one way
 * are read back through the same object. The seeding test calls createOrInsertIntoDatabase twice
 * and still expects the counts of a single seed. The two private helpers at the end count result
 * rows and check one grid cell's text and background.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import in.garnoria.sharkattacks.test.R;
import in.veltafen.sharkattack.HomePageActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonDataTest {

	@Test
	public void selectDataTypesEachColumnByItsName() {
		DataBaseHelper db = CommonTools.dbObj;
		db.createInsertUpdateDeleteData("CREATE TABLE t(a INTEGER, b TEXT, c FLOAT)");
		db.createInsertUpdateDeleteData("INSERT INTO t VALUES(7, 'x', 2.5)");
		db.createInsertUpdateDeleteData("INSERT INTO t VALUES(8, 'y', 0.25)");
		assertTrue(db.selectToRecordExists("SELECT a FROM t WHERE a=8"));
		assertFalse(db.selectToRecordExists("SELECT a FROM t WHERE a=9"));
		// selectData returns one list per row and converts each column by the type name at the
		// same index: "integer" gives Integer 7 and "float" gives Float 2.5f, so the first row
		// equals [7, "x", 2.5f].
		assertEquals(Arrays.asList(Arrays.<Object>asList(7, "x", 2.5f), Arrays.<Object>asList(8, "y", 0.25f)),
				db.selectData("SELECT a, b, c FROM t ORDER BY a", new String[] { "integer", "string", "float" }));
		// Under the type name "text" the integer column is expected to come back as the String
		// "8", not as an Integer.
		assertEquals("8", db.selectData("SELECT a FROM t WHERE a=8", new String[] { "text" }).get(0).get(0));
	}

	@Test
	public void homeSeedsOnceAndTheGridShowsEachThemesLocks() {
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).get();
		home.createOrInsertIntoDatabase();
		home.createOrInsertIntoDatabase();
		// 20 levels in tbl_game_level and 20 per theme over 3 themes gives 60 rows in
		// tbl_themes_level; the second seeding call must add none.
		assertEquals(20, count("SELECT * FROM tbl_game_level"));
		assertEquals(60, count("SELECT * FROM tbl_themes_level"));
		// Only one level per theme starts unlocked, and the next line shows it is level 1 and
		// marked current.
		assertEquals(3, count("SELECT * FROM tbl_themes_level WHERE isLock=0"));
		assertEquals(3, count("SELECT * FROM tbl_themes_level WHERE level=1 AND isLock=0 AND isCurrent=1"));
		// Theme 1 is expected unlocked (isThemeLock 0) and themes 2 and 3 locked, each row holding
		// 1500 coins.
		assertEquals(Arrays.asList(Arrays.<Object>asList(1, 0, 1500), Arrays.<Object>asList(2, 1, 1500),
				Arrays.<Object>asList(3, 1, 1500)), CommonTools.dbObj.selectData(
				"SELECT theme, isThemeLock, totalCoins FROM tbl_themes ORDER BY theme",
				new String[] { "integer", "integer", "integer" }));
		assertEquals(1500, CommonTools.dbObj.selectData("SELECT totalCoins FROM tbl_coins",
				new String[] { "integer" }).get(0).get(0));

		CommonTools.dbObj.createInsertUpdateDeleteData(
				"UPDATE tbl_themes_level SET isLock=0, stars=2 WHERE theme=2 AND level=3");
		// The adapter reads theme 2's rows after the update, so the grid reflects level 3 as
		// unlocked with 2 stars.
		LevelsGridAdapter theme2 = new LevelsGridAdapter(home, 2);
		assertEquals(20, theme2.getCount());
		assertCell(theme2, 0, "1", R.drawable.level_unlocked);
		assertCell(theme2, 1, "2", R.drawable.level_locked);
		// A cell with stars is expected to show the level number, a newline and one star sign per
		// star: stars=2 on level 3 gives "3\n★★".
		assertCell(theme2, 2, "3\n\u2605\u2605", R.drawable.level_unlocked);
		// Theme 1's level 3 stays locked, which shows the update and the adapter are both keyed by
		// theme.
		assertCell(new LevelsGridAdapter(home, 1), 2, "3", R.drawable.level_locked);
	}

	@Test
	public void effectsPlayOnlyWhileSoundIsOn() {
		SoundManager sounds = new SoundManager();
		sounds.initSounds(RuntimeEnvironment.getApplication());
		sounds.addSound(1, R.raw.file1);
		// IS_SOUND_ON is a static flag, so the test sets it before each call; playSound is
		// expected to read it at play time.
		GlobalVariables.IS_SOUND_ON = false;
		sounds.playSound(1);
		assertFalse(shadowOf(sounds.mSoundPool).wasResourcePlayed(R.raw.file1));
		GlobalVariables.IS_SOUND_ON = true;
		sounds.playSound(1);
		assertTrue(shadowOf(sounds.mSoundPool).wasResourcePlayed(R.raw.file1));
	}

	private static int count(String sql) {
		// An empty type array is passed because only the number of rows is used.
		return CommonTools.dbObj.selectData(sql, new String[0]).size();
	}

	private static void assertCell(LevelsGridAdapter grid, int position, String text, int background) {
		TextView cell = (TextView) grid.getView(position, null, null);
		assertEquals(text, cell.getText().toString());
		// getCreatedFromResId reports the drawable resource the background was loaded from, which
		// tells the locked and unlocked images apart.
		assertEquals(background, shadowOf(cell.getBackground()).getCreatedFromResId());
	}
}
