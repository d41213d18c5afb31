/*
 * Shows the help popup. initializeComponents finds the views and loads the click sound, and
 * alignComponents must follow it because it sizes and places each of those views as a percentage
 * of CommonTools.SCREEN_WIDTH and SCREEN_HEIGHT. The open is logged through UsageLogger, Close
 * finishes the activity, and onDestroy releases the sound pool.
 */
package in.veltafen.sharkattack;

import android.app.Activity;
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
 * Class Name : InstructionPopUpScreen Purpose : Help popup over the home screen; Close returns.
 */
public class InstructionPopUpScreen extends Activity implements View.OnClickListener {

	private ImageView imgPopupBg;
	private TextView lblHeader, lblInstructions;
	private Button btnClose;
	/**
	 * Four entries, in the order popup background, header, text, Close button.
	 */
	private RelativeLayout.LayoutParams[] params;
	private SoundManager soundManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instruction_popup);
		initializeComponents();
		alignComponents();
		// The open is logged only when the stored previous screen is a different one, so creating
		// this activity again while it is still the last recorded screen adds no second event.
		String previousScreen = SharkAttackPersistentStore.getInstance(this).getString(UsageLogger.PREVIOUS_SCREEN);
		if (!"INSTRUCTION_SCREEN".equalsIgnoreCase(previousScreen)) {
			UsageLogger.LogScreenOpen("INSTRUCTION_SCREEN", previousScreen);
			SharkAttackPersistentStore.getInstance(this).setString(UsageLogger.PREVIOUS_SCREEN, "INSTRUCTION_SCREEN");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing the pool frees the loaded click sound; the view fields are cleared so the
		// finished activity keeps no references to them.
		if (soundManager != null)
			soundManager.mSoundPool.release();
		imgPopupBg = null;
		lblHeader = null;
		lblInstructions = null;
		btnClose = null;
		params = null;
		soundManager = null;
	}

	public void initializeComponents() {
		// The typeface is created only while the shared field is still null, so it is loaded once
		// and then reused by every screen that reads it.
		if (GlobalVariables.fontGrobold == null)
			GlobalVariables.fontGrobold = Typeface.createFromAsset(getAssets(), "font/GROBOLD.ttf");
		imgPopupBg = (ImageView) findViewById(R.id.Instruction_imgPopupBg);
		lblHeader = (TextView) findViewById(R.id.Instruction_lblHeader);
		lblInstructions = (TextView) findViewById(R.id.Instruction_lblText);
		btnClose = (Button) findViewById(R.id.Instruction_btnClose);
		soundManager = new SoundManager();
		soundManager.initSounds(getBaseContext());
		soundManager.addSound(1, R.raw.file1);
	}

	public void alignComponents() {
		params = new RelativeLayout.LayoutParams[4];
		// The popup covers 70% x 90% of the screen, centred.
		params[0] = new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH * 70 / 100, CommonTools.SCREEN_HEIGHT * 90 / 100);
		// With a 1280 x 720 screen the popup is 896 x 648 pixels at 36 from the top and 192 from
		// the left.
		params[0].topMargin = CommonTools.SCREEN_HEIGHT * 5 / 100;
		params[0].leftMargin = CommonTools.SCREEN_WIDTH * 15 / 100;
		imgPopupBg.setLayoutParams(params[0]);
		imgPopupBg.setBackgroundResource(R.drawable.popup);

		// The header and text are 60% wide from 20%, so each sits 5% of the width inside the
		// popup's side edges.
		params[1] = new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH * 60 / 100, CommonTools.SCREEN_HEIGHT * 14 / 100);
		params[1].topMargin = CommonTools.SCREEN_HEIGHT * 8 / 100;
		params[1].leftMargin = CommonTools.SCREEN_WIDTH * 20 / 100;
		lblHeader.setLayoutParams(params[1]);
		lblHeader.setText(R.string.instruction_header_str);
		lblHeader.setGravity(Gravity.CENTER);
		lblHeader.setTextSize(CommonTools.TEXT_SIZE * 1.5f);
		lblHeader.setTextColor(Color.parseColor("#fff213"));
		lblHeader.setTypeface(GlobalVariables.fontGrobold);
		CommonTools.setShadowOnText(lblHeader);

		params[2] = new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH * 60 / 100, CommonTools.SCREEN_HEIGHT * 55 / 100);
		params[2].topMargin = CommonTools.SCREEN_HEIGHT * 23 / 100;
		params[2].leftMargin = CommonTools.SCREEN_WIDTH * 20 / 100;
		lblInstructions.setLayoutParams(params[2]);
		lblInstructions.setText(R.string.instruction_text_str);
		lblInstructions.setTextSize(CommonTools.TEXT_SIZE);
		lblInstructions.setTextColor(Color.WHITE);
		lblInstructions.setTypeface(GlobalVariables.fontGrobold);

		// Close is 20% wide from 40%, so it is centred, and spans 80% to 90% of the height, inside
		// the popup's bottom edge at 95%.
		params[3] = new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH * 20 / 100, CommonTools.SCREEN_HEIGHT * 10 / 100);
		params[3].topMargin = CommonTools.SCREEN_HEIGHT * 80 / 100;
		params[3].leftMargin = CommonTools.SCREEN_WIDTH * 40 / 100;
		btnClose.setLayoutParams(params[3]);
		btnClose.setBackgroundResource(R.drawable.button);
		btnClose.setText(R.string.instruction_close_str);
		btnClose.setTypeface(GlobalVariables.fontGrobold);
		btnClose.setTextSize(CommonTools.TEXT_SIZE * 1.1f);
		btnClose.setTextColor(Color.parseColor("#fff213"));
		CommonTools.setShadowOnText(btnClose);
		btnClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The click sound plays for any view routed here, before the check for Close.
		soundManager.playSound(1);
		if (view.equals(btnClose))
			finish();
	}
}
