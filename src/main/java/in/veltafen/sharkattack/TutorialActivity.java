/*
 * Shows the full-screen tutorial picture between the levels screen and the game's start popup.
 * initializeComponents reads the level and theme from the intent extras and they are passed on:
 * Next sends both to GameStartPopup, and Back sends the theme to LevelsScreen. Both paths set
 * isBackPress before finishing, so onPause leaves the background music playing.
 */
package in.veltafen.sharkattack;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.CommonTools;
import com.common.GlobalVariables;
import com.common.SoundManager;

import in.veltafen.logger.SharkAttackPersistentStore;
import in.veltafen.logger.UsageLogger;
import in.garnoria.sharkattacks.test.R;

/**
 * Class Name : TutorialActivity Purpose : Shows how to play before the first level; Next opens
 * GameStartPopup with the same level and theme.
 */
public class TutorialActivity extends Activity implements View.OnClickListener {

	private ImageView imgTutorial;
	private Button btnNext;
	private RelativeLayout.LayoutParams[] params;
	private SoundManager soundManager;
	/**
	 * Read from the "level" and "theme" extras; Bundle.getInt gives 0 for a missing key.
	 */
	private int level, theme;
	/**
	 * Set just before moving to another screen of the game, so the onPause that follows does not
	 * stop the music.
	 */
	private boolean isBackPress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial_screen);
		initializeComponents();
		alignComponents();
		String previousScreen = SharkAttackPersistentStore.getInstance(this).getString(UsageLogger.PREVIOUS_SCREEN);
		// Logged only when the stored previous screen differs, then stored as this screen.
		if (!"TUTORIAL_SCREEN".equalsIgnoreCase(previousScreen)) {
			UsageLogger.LogScreenOpen("TUTORIAL_SCREEN", previousScreen);
			SharkAttackPersistentStore.getInstance(this).setString(UsageLogger.PREVIOUS_SCREEN, "TUTORIAL_SCREEN");
		}
	}

	@Override
	public void onBackPressed() {
		// The levels screen finished itself when it opened this one, so it is started again.
		isBackPress = true;
		Intent intent = new Intent(this, LevelsScreen.class);
		intent.putExtra("theme_number", theme);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any pause not caused by Next or Back, such as leaving the app, stops the background
		// music.
		if (!isBackPress)
			SoundManager.stopBackgroundSound();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (soundManager != null)
			soundManager.mSoundPool.release();
		imgTutorial = null;
		btnNext = null;
		params = null;
		soundManager = null;
	}

	public void initializeComponents() {
		if (GlobalVariables.fontGrobold == null)
			GlobalVariables.fontGrobold = Typeface.createFromAsset(getAssets(), "font/GROBOLD.ttf");
		imgTutorial = (ImageView) findViewById(R.id.Tutorial_imgTutorial);
		btnNext = (Button) findViewById(R.id.Tutorial_btnNext);
		soundManager = new SoundManager();
		soundManager.initSounds(getBaseContext());
		soundManager.addSound(1, R.raw.file1);
		// The starting intent must carry extras: getExtras returns null when it has none, and the
		// getInt calls below need a bundle.
		Bundle bundleObj = getIntent().getExtras();
		level = bundleObj.getInt("level");
		theme = bundleObj.getInt("theme");
	}

	public void alignComponents() {
		params = new RelativeLayout.LayoutParams[2];
		params[0] = new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH, CommonTools.SCREEN_HEIGHT);
		imgTutorial.setLayoutParams(params[0]);
		imgTutorial.setBackgroundResource(R.drawable.tutorial_image);

		// Same placement as the story screen's Skip: 20% by 12% of the screen in the bottom right
		// corner.
		params[1] = new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH * 20 / 100, CommonTools.SCREEN_HEIGHT * 12 / 100);
		params[1].topMargin = CommonTools.SCREEN_HEIGHT * 84 / 100;
		params[1].leftMargin = CommonTools.SCREEN_WIDTH * 78 / 100;
		btnNext.setLayoutParams(params[1]);
		btnNext.setBackgroundResource(R.drawable.button);
		btnNext.setText(R.string.tutorial_next_str);
		btnNext.setTypeface(GlobalVariables.fontGrobold);
		btnNext.setTextSize(CommonTools.TEXT_SIZE * 1.2f);
		btnNext.setTextColor(Color.parseColor("#fff213"));
		CommonTools.setShadowOnText(btnNext);
		btnNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		soundManager.playSound(1);
		if (view.equals(btnNext)) {
			isBackPress = true;
			// The tutorial finishes after starting the popup, so Back from the popup does not come
			// here again.
			Intent intent = new Intent(this, GameStartPopup.class);
			intent.putExtra("level", level);
			intent.putExtra("theme", theme);
			startActivity(intent);
			finish();
		}
	}
}
