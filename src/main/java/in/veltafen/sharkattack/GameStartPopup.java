/*
 * Shows the level's number and theme name on a popup laid out in screen percentages, and opens the
 * game for that level and theme when Start is pressed. The level and theme arrive as intent extras
 * and are read in initializeComponents, which must run before alignComponents because that writes
 * them into the labels. Back goes to the levels screen for the theme. The background music stops
 * when the popup is left, unless Back caused it.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.CommonTools;
import com.common.GlobalVariables;
import com.common.SoundManager;

import in.veltafen.logger.SharkAttackPersistentStore;
import in.veltafen.logger.UsageLogger;
import in.garnoria.sharkattacks.test.R;

/**
 * Class Name : GameStartPopup Purpose : Shows the level about to be played; Start opens the game
 * with the level and theme.
 */
public class GameStartPopup extends Activity implements View.OnClickListener {

	private ImageView imgPopupBg;
	private TextView lblHeader, lblTheme;
	private Button btnStart;
	private RelativeLayout.LayoutParams[] params;
	private SoundManager soundManager;
	private int level, theme;
	/**
	 * Set by Back before finish, so onPause keeps the background music.
	 */
	private boolean isBackPress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_start_popup);
		initializeComponents();
		alignComponents();
		// PREVIOUS_SCREEN is kept in the persistent store; the open is logged only when coming
		// from another screen, so a second onCreate of this popup logs nothing.
		String previousScreen = SharkAttackPersistentStore.getInstance(this).getString(UsageLogger.PREVIOUS_SCREEN);
		if (!"GAMESTARTPOPUP_SCREEN".equalsIgnoreCase(previousScreen)) {
			UsageLogger.LogScreenOpen("GAMESTARTPOPUP_SCREEN", previousScreen);
			SharkAttackPersistentStore.getInstance(this).setString(UsageLogger.PREVIOUS_SCREEN, "GAMESTARTPOPUP_SCREEN");
		}
	}

	@Override
	public void onBackPressed() {
		// The screens that open this popup have finished, so the levels screen is started again.
		isBackPress = true;
		Intent intent = new Intent(this, LevelsScreen.class);
		intent.putExtra("theme_number", theme);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only Back keeps the music; the game plays its own sounds.
		if (!isBackPress)
			SoundManager.stopBackgroundSound();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (soundManager != null)
			soundManager.mSoundPool.release();
		// The fields are cleared so the finished popup holds none of its views or its pool.
		imgPopupBg = null;
		lblHeader = null;
		lblTheme = null;
		btnStart = null;
		params = null;
		soundManager = null;
	}

	public void initializeComponents() {
		if (GlobalVariables.fontGrobold == null)
			GlobalVariables.fontGrobold = Typeface.createFromAsset(getAssets(), "font/GROBOLD.ttf");
		imgPopupBg = (ImageView) findViewById(R.id.GameStart_imgPopupBg);
		lblHeader = (TextView) findViewById(R.id.GameStart_lblHeader);
		lblTheme = (TextView) findViewById(R.id.GameStart_lblTheme);
		btnStart = (Button) findViewById(R.id.GameStart_btnStart);
		soundManager = new SoundManager();
		soundManager.initSounds(getBaseContext());
		// Sound 1 is the click played in onClick.
		soundManager.addSound(1, R.raw.file1);
		// The extras are required: level and theme come from the screen that opened the popup.
		Bundle bundleObj = getIntent().getExtras();
		level = bundleObj.getInt("level");
		theme = bundleObj.getInt("theme");
	}

	public void alignComponents() {
		// Every size and position is a share of the screen: the background is half the width and
		// 60% of the height, 20% down and 25% in, so on 1280x720 it is 640x432 at (320, 144).
		params = new RelativeLayout.LayoutParams[4];
		params[0] = new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH * 50 / 100, CommonTools.SCREEN_HEIGHT * 60 / 100);
		params[0].topMargin = CommonTools.SCREEN_HEIGHT * 20 / 100;
		params[0].leftMargin = CommonTools.SCREEN_WIDTH * 25 / 100;
		imgPopupBg.setLayoutParams(params[0]);
		imgPopupBg.setBackgroundResource(R.drawable.popup);

		params[1] = new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH * 50 / 100, CommonTools.SCREEN_HEIGHT * 15 / 100);
		params[1].topMargin = CommonTools.SCREEN_HEIGHT * 27 / 100;
		params[1].leftMargin = CommonTools.SCREEN_WIDTH * 25 / 100;
		lblHeader.setLayoutParams(params[1]);
		// gamestart_level_str is used as a format filled with the level number.
		lblHeader.setText(getString(R.string.gamestart_level_str, level));
		lblHeader.setGravity(Gravity.CENTER);
		lblHeader.setTextSize(CommonTools.TEXT_SIZE * 1.7f);
		lblHeader.setTextColor(Color.parseColor("#fff213"));
		lblHeader.setTypeface(GlobalVariables.fontGrobold);
		CommonTools.setShadowOnText(lblHeader);

		params[2] = new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH * 50 / 100, CommonTools.SCREEN_HEIGHT * 12 / 100);
		params[2].topMargin = CommonTools.SCREEN_HEIGHT * 43 / 100;
		params[2].leftMargin = CommonTools.SCREEN_WIDTH * 25 / 100;
		lblTheme.setLayoutParams(params[2]);
		// theme counts from 1, so theme 1 shows themeNames[0].
		lblTheme.setText(ThemeScreen.themeNames[theme - 1]);
		lblTheme.setGravity(Gravity.CENTER);
		lblTheme.setTextSize(CommonTools.TEXT_SIZE * 1.2f);
		lblTheme.setTextColor(Color.WHITE);
		lblTheme.setTypeface(GlobalVariables.fontGrobold);

		// Start is 20% wide at 40% from the left, which leaves 40% on the right and centres it.
		params[3] = new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH * 20 / 100, CommonTools.SCREEN_HEIGHT * 10 / 100);
		params[3].topMargin = CommonTools.SCREEN_HEIGHT * 62 / 100;
		params[3].leftMargin = CommonTools.SCREEN_WIDTH * 40 / 100;
		btnStart.setLayoutParams(params[3]);
		btnStart.setBackgroundResource(R.drawable.button);
		btnStart.setText(R.string.gamestart_start_str);
		btnStart.setTypeface(GlobalVariables.fontGrobold);
		btnStart.setTextSize(CommonTools.TEXT_SIZE * 1.3f);
		btnStart.setTextColor(Color.parseColor("#fff213"));
		CommonTools.setShadowOnText(btnStart);
		btnStart.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The click sound plays for every view that reports a click here, before the check for
		// Start.
		soundManager.playSound(1);
		if (view.equals(btnStart)) {
			Intent intent = new Intent(this, GamePlayActivity.class);
			intent.putExtra("level", level);
			intent.putExtra("theme", theme);
			startActivity(intent);
			// The popup finishes so that it does not stay below the game.
			finish();
		}
	}
}
