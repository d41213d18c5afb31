/*
 * Shows three theme tiles whose lock state comes from tbl_themes through CommonTools.dbObj.
 * initializeComponents reads the flags into isThemeLocked, indexed by theme number minus one;
 * alignComponents uses them to pick each tile's picture and caption, and onClick checks them
 * again. Moves to LevelsScreen or HomePageActivity set isBackPress so onPause keeps the music; any
 * other pause stops it and onResume starts it again.
 */
package in.veltafen.sharkattack;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.CommonTools;
import com.common.GlobalVariables;
import com.common.SoundManager;

import in.veltafen.logger.SharkAttackPersistentStore;
import in.veltafen.logger.UsageLogger;
import in.garnoria.sharkattacks.test.R;

import java.util.ArrayList;

/**
 * Class Name : ThemeScreen Purpose : Lists the three themes of tbl_themes with their lock state;
 * an unlocked theme opens its levels.
 */
public class ThemeScreen extends Activity implements View.OnClickListener {

	/**
	 * Names of themes 1 to 3; theme n is themeNames[n - 1].
	 */
	public static String[] themeNames = { "CORAL REEF", "SHIPWRECK", "DEEP OCEAN" };

	private TextView lblHeader;
	private Button[] btnThemes;
	/**
	 * Indexed like themeNames; a theme with no row in tbl_themes stays false, that is unlocked.
	 */
	private boolean[] isThemeLocked;
	private RelativeLayout.LayoutParams[] params;
	private SoundManager soundManager;
	/**
	 * isBackPress marks a move to another screen of the game; isMusicStopped records that onPause
	 * stopped the music.
	 */
	private boolean isBackPress, isMusicStopped;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_screen);
		initializeComponents();
		alignComponents();
		String previousScreen = SharkAttackPersistentStore.getInstance(this).getString(UsageLogger.PREVIOUS_SCREEN);
		// Logged only when the stored previous screen differs, then stored as this screen.
		if (!"THEME_SCREEN".equalsIgnoreCase(previousScreen)) {
			UsageLogger.LogScreenOpen("THEME_SCREEN", previousScreen);
			SharkAttackPersistentStore.getInstance(this).setString(UsageLogger.PREVIOUS_SCREEN, "THEME_SCREEN");
		}
	}

	@Override
	public void onBackPressed() {
		// Set before finishing so the pause that follows keeps the music playing.
		isBackPress = true;
		// The home screen reads its extras unconditionally.
		Intent intent = new Intent(this, HomePageActivity.class);
		intent.putExtra("is_come_from_story_screen", false);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Moving on to another screen of the game keeps the music; leaving the app stops it.
		if (!isBackPress) {
			// The flag tells onResume to restart the music through SoundManager.initMusic.
			isMusicStopped = true;
			SoundManager.stopBackgroundSound();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isMusicStopped)
			SoundManager.initMusic(getApplicationContext());
		// Cleared so a later resume with no stop in between does not start the music again.
		isMusicStopped = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (soundManager != null)
			soundManager.mSoundPool.release();
		lblHeader = null;
		btnThemes = null;
		params = null;
		soundManager = null;
	}

	public void initializeComponents() {
		CommonTools.init(this, false);
		if (GlobalVariables.fontGrobold == null)
			GlobalVariables.fontGrobold = Typeface.createFromAsset(getAssets(), "font/GROBOLD.ttf");
		lblHeader = (TextView) findViewById(R.id.ThemeScreen_lblHeader);
		btnThemes = new Button[] { (Button) findViewById(R.id.ThemeScreen_btnTheme1),
				(Button) findViewById(R.id.ThemeScreen_btnTheme2), (Button) findViewById(R.id.ThemeScreen_btnTheme3) };
		soundManager = new SoundManager();
		soundManager.initSounds(getBaseContext());
		soundManager.addSound(1, R.raw.file1);

		// Lock state of each theme, in theme order.
		ArrayList<ArrayList<Object>> rows = CommonTools.dbObj.selectData(
				"SELECT theme, isThemeLock FROM tbl_themes ORDER BY theme", new String[] { "integer", "integer" });
		// Sized from themeNames, so every theme value in the table must lie in 1 to 3; a row with
		// theme 2 and isThemeLock 1 sets isThemeLocked[1] to true.
		isThemeLocked = new boolean[themeNames.length];
		for (ArrayList<Object> row : rows)
			isThemeLocked[(Integer) row.get(0) - 1] = (Integer) row.get(1) == 1;
	}

	public void alignComponents() {
		// One slot for the header and one per tile, four in all.
		params = new RelativeLayout.LayoutParams[1 + btnThemes.length];
		params[0] = new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH * 80 / 100, CommonTools.SCREEN_HEIGHT * 14 / 100);
		params[0].topMargin = CommonTools.SCREEN_HEIGHT * 5 / 100;
		params[0].leftMargin = CommonTools.SCREEN_WIDTH * 10 / 100;
		lblHeader.setLayoutParams(params[0]);
		lblHeader.setText(R.string.theme_header_str);
		lblHeader.setGravity(Gravity.CENTER);
		lblHeader.setTextSize(CommonTools.TEXT_SIZE * 1.8f);
		lblHeader.setTextColor(Color.parseColor("#fff213"));
		lblHeader.setTypeface(GlobalVariables.fontGrobold);
		CommonTools.setShadowOnText(lblHeader);

		// Three tiles of 28% width side by side, from 4% of the width in steps of 32%.
		for (int i = 0; i < btnThemes.length; i++) {
			// At 1280 pixels wide each tile is 358 wide, at left margins 51, 460 and 870, the
			// integer division rounding down; the last tile ends at 96% of the width.
			params[i + 1] = new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH * 28 / 100, CommonTools.SCREEN_HEIGHT * 55 / 100);
			params[i + 1].topMargin = CommonTools.SCREEN_HEIGHT * 28 / 100;
			params[i + 1].leftMargin = CommonTools.SCREEN_WIDTH * (4 + 32 * i) / 100;
			btnThemes[i].setLayoutParams(params[i + 1]);
			btnThemes[i].setBackgroundResource(isThemeLocked[i] ? R.drawable.theme_locked : R.drawable.theme_unlocked);
			// A locked tile shows theme_locked_str formatted with the theme name, an unlocked one
			// the bare name.
			btnThemes[i].setText(isThemeLocked[i] ? getString(R.string.theme_locked_str, themeNames[i]) : themeNames[i]);
			btnThemes[i].setTypeface(GlobalVariables.fontGrobold);
			btnThemes[i].setTextSize(CommonTools.TEXT_SIZE * 1.2f);
			btnThemes[i].setTextColor(Color.parseColor("#fff213"));
			CommonTools.setShadowOnText(btnThemes[i]);
			btnThemes[i].setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		soundManager.playSound(1);
		for (int i = 0; i < btnThemes.length; i++) {
			// A locked theme does nothing.
			if (view.equals(btnThemes[i]) && !isThemeLocked[i]) {
				// Set so the pause caused by opening the levels screen does not stop the music.
				isBackPress = true;
				Intent intent = new Intent(this, LevelsScreen.class);
				// Converts the index to the 1-based theme number, e.g. 2 for the middle tile.
				intent.putExtra("theme_number", i + 1);
				startActivity(intent);
				finish();
			}
		}
	}
}
