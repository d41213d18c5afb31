/*
 * Shows a popup that asks the player to confirm quitting a level. It reads theme, level, duration
 * and distance from the intent extras and places a background, a header and Yes/No buttons at
 * percentages of the screen size. While the popup lives, it holds
 * GamePlayActivity.gamequitPopupShowing true. The flag is cleared on back, on destroy and on
 * either button. Yes opens LevelsScreen for the same theme, finishes the game activity and this
 * popup, then logs a QUIT game-end event with all boost counts set to zero. No only closes the
 * popup.
 */
package in.veltafen.sharkattack;

import android.app.Activity;
import android.content.Context;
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

import in.veltafen.logger.Action;
import in.veltafen.logger.BoostLogDS;
import in.veltafen.logger.GameSettingsLogDS;
import in.veltafen.logger.UsageLogger;
import in.garnoria.sharkattacks.test.R;

import java.util.HashMap;

public class QuitPopup extends Activity implements View.OnClickListener {

	private RelativeLayout exitLayout;
	private TextView lblHeader;
	private Button btnYes, btnNo;
	private ImageView imgPopupBg;
	private RelativeLayout.LayoutParams[] params;
	private SoundManager soundManager;
	private Context context;
	private Bundle bundleObj;
	private int currentTheme, levelNum, duration, diverDistanceInPercent;
	private boolean isBackPress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quit_popup);

		initializeComponents();
		alignComponents();
		// Set after the views are built, so the game activity sees the popup as showing from here
		// until one of the clearing paths runs.
		GamePlayActivity.gamequitPopupShowing = true;

	}

	public void onBackPressed() {
		super.onBackPressed();
		GamePlayActivity.gamequitPopupShowing = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared again here so that any way the popup closes leaves the flag false.
		GamePlayActivity.gamequitPopupShowing = false;
		exitLayout = null;
		lblHeader = null;
		btnYes = null;
		btnNo = null;
		imgPopupBg = null;
		params = null;
		soundManager = null;
		context = null;
		bundleObj = null;
		System.gc();
	}

	public void initializeComponents() {
		// The font is loaded from assets once and shared through GlobalVariables; later popups
		// reuse it.
		if (GlobalVariables.fontGrobold == null)
			GlobalVariables.fontGrobold = Typeface.createFromAsset(getAssets(),
					"font/GROBOLD.ttf");
		context = this;
		exitLayout = (RelativeLayout) findViewById(R.id.Quit_layout);
		lblHeader = (TextView) findViewById(R.id.Quit_lblMsg);
		btnYes = (Button) findViewById(R.id.Quit_btnYes);
		btnNo = (Button) findViewById(R.id.Quit_btnNo);
		imgPopupBg = (ImageView) findViewById(R.id.Quit_imgPopupBg);
		soundManager = new SoundManager();
		soundManager.initSounds(getBaseContext());
		// Registers the click sound under id 1, which onClick plays on every button press.
		soundManager.addSound(1, R.raw.file1);

		// The starting intent must carry extras, because getExtras returns null otherwise and the
		// getInt calls would throw. A missing key reads as 0.
		bundleObj = getIntent().getExtras();
		currentTheme = bundleObj.getInt("theme_number");
		levelNum = bundleObj.getInt("level_number");
		duration = bundleObj.getInt("duration");
		diverDistanceInPercent = bundleObj.getInt("distance");
	}

	public void alignComponents() {
		// Ten slots are allocated, but only the first four are filled, one per view, in order.
		params = new RelativeLayout.LayoutParams[10];
		int index = -1;

		// Sizes and margins are integer percentages of the screen. On a 1280x720 screen the
		// background is 640x360 at left 320 and top 180, which centres it.
		params[++index] = new RelativeLayout.LayoutParams(
				(CommonTools.SCREEN_WIDTH * 50) / 100,
				(CommonTools.SCREEN_HEIGHT * 50) / 100);
		params[index].topMargin = (CommonTools.SCREEN_HEIGHT * 25) / 100;
		params[index].leftMargin = (CommonTools.SCREEN_WIDTH * 25) / 100;
		imgPopupBg.setLayoutParams(params[index]);
		imgPopupBg.setBackgroundResource(R.drawable.popup);

		params[++index] = new RelativeLayout.LayoutParams(
				(CommonTools.SCREEN_WIDTH * 50) / 100,
				(CommonTools.SCREEN_HEIGHT * 20) / 100);
		params[index].topMargin = (CommonTools.SCREEN_HEIGHT * 35) / 100;
		params[index].leftMargin = (CommonTools.SCREEN_WIDTH * 25) / 100;
		lblHeader.setLayoutParams(params[index]);
		lblHeader.setText(getResources().getString(R.string.quit_header_str));
		lblHeader.setTextSize(CommonTools.TEXT_SIZE * 1.7f);
		lblHeader.setGravity(Gravity.CENTER);
		lblHeader.setTextColor(Color.parseColor("#fff213"));
		lblHeader.setTypeface(GlobalVariables.fontGrobold);
		CommonTools.setShadowOnText(lblHeader);

		// On a 1280-wide screen, Yes spans x 384 to 576 and No spans x 704 to 896. Both start 60%
		// of the height down, and each is 15% wide and 10% tall.
		params[++index] = new RelativeLayout.LayoutParams(
				(CommonTools.SCREEN_WIDTH * 15) / 100,
				(CommonTools.SCREEN_HEIGHT * 10) / 100);
		params[index].topMargin = (CommonTools.SCREEN_HEIGHT * 60) / 100;
		params[index].leftMargin = (CommonTools.SCREEN_WIDTH * 30) / 100;
		btnYes.setLayoutParams(params[index]);
		btnYes.setTextSize(CommonTools.TEXT_SIZE * 1.3f);
		CommonTools.setShadowOnText(btnYes);
		btnYes.setTextColor(Color.parseColor("#fff213"));
		btnYes.setTypeface(GlobalVariables.fontGrobold);
		btnYes.setOnClickListener(this);

		params[++index] = new RelativeLayout.LayoutParams(
				(CommonTools.SCREEN_WIDTH * 15) / 100,
				(CommonTools.SCREEN_HEIGHT * 10) / 100);
		params[index].topMargin = (CommonTools.SCREEN_HEIGHT * 60) / 100;
		params[index].leftMargin = (CommonTools.SCREEN_WIDTH * 55) / 100;
		btnNo.setLayoutParams(params[index]);
		btnNo.setTextSize(CommonTools.TEXT_SIZE * 1.3f);
		CommonTools.setShadowOnText(btnNo);
		btnNo.setTextColor(Color.parseColor("#fff213"));
		btnNo.setTypeface(GlobalVariables.fontGrobold);
		btnNo.setOnClickListener(this);

	}

	public void onClick(View view) {
		soundManager.playSound(1);
		if (view.equals(btnYes)) {
			GamePlayActivity.gamequitPopupShowing = false;
			Intent levelIntent = new Intent(context, LevelsScreen.class);
			levelIntent.putExtra("theme_number", currentTheme);
			startActivity(levelIntent);
			GlobalVariables.finishGameActivity();
			// finish only schedules the close, so the logging below still runs in this call.
			finish();

			GameSettingsLogDS settingMode = new GameSettingsLogDS("MODE",
					ThemeScreen.themeNames[currentTheme - 1]);

			BoostLogDS boostNet = new BoostLogDS("NET", 0, 0);
			BoostLogDS boostOxy = new BoostLogDS("OXYGEN", 0, 0);
			BoostLogDS boostSpeed = new BoostLogDS("SPEED", 0, 0);
			BoostLogDS boostMulti = new BoostLogDS("MULTIPLIER", 0, 0);
			BoostLogDS boostCoins = new BoostLogDS("COIN", 0, 0);
			HashMap<String, BoostLogDS> boostsLogsDS = new HashMap<String, BoostLogDS>();
			boostsLogsDS.put("NET", boostNet);
			boostsLogsDS.put("OXYGEN", boostOxy);
			boostsLogsDS.put("SPEED", boostSpeed);
			boostsLogsDS.put("MULTIPLIER", boostMulti);
			boostsLogsDS.put("COIN", boostCoins);

			// Pads single-digit levels to two characters: 7 becomes "07", and 12 stays "12".
			String levelName = (levelNum < 10) ? ("0" + levelNum)
					: ("" + levelNum);
			UsageLogger.logGameEndEvent(context, levelName,
					Action.QUIT, "USER_QUITS", settingMode,
					diverDistanceInPercent, 0, boostsLogsDS, duration);

		} else if (view.equals(btnNo)) {
			GamePlayActivity.gamequitPopupShowing = false;
			finish();
		}
	}
}
