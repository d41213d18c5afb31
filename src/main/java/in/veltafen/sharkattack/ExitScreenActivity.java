/*
 * Shows the exit popup, with its layout computed in code as percentages of the screen size. It has
 * exit, review and feedback buttons. Each button logs an event, stops the background music and
 * then quits, opens a review prompt or opens feedback. The screen-open event is logged only when
 * the stored previous-screen value differs, and that value is then set to this screen.
 * isBackPressed links the lifecycle callbacks: pausing stops the music, and resuming restarts it
 * only if the pause stopped it and sound is on.
 */
package in.veltafen.sharkattack;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.CommonTools;
import com.common.GlobalVariables;
import com.common.SoundManager;

import in.veltafen.logger.SharkAttackPersistentStore;
import in.veltafen.logger.UsageLogger;
import in.veltafen.spiceextrautils.AppStoreSpecification;
import in.veltafen.spiceextrautils.SpiceExtraUtils;
import in.garnoria.sharkattacks.test.R;

/**
 * Class Name : ExitScreenActivity Purpose : ExitScreenActivity POPup
 */

public class ExitScreenActivity extends Activity implements OnClickListener {
	private TextView lblHeader;
	private Button btnExit, btnReview, btnFeedback;
	private ImageView imgPopupBg;
	/**
	 * Set to 40% of the screen width in initializeComponents. alignComponents reads it, so
	 * initializeComponents must run first.
	 */
	private int popupWidth;
	/**
	 * Ten slots are allocated and alignComponents fills six.
	 */
	private RelativeLayout.LayoutParams params[];
	private SoundManager soundManager;
	public RelativeLayout adMediationLayout;
	/**
	 * Set when onPause stops the music or back is pressed, and cleared in onResume.
	 */
	private boolean isBackPressed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_screen);
		// This order is required. alignComponents uses the views and popupWidth that
		// initializeComponents sets up.
		initializeComponents();
		alignComponents();
		// The previous screen is read before it is overwritten below, so the log records where the
		// user came from. Opening this screen again while it is already recorded as previous logs
		// nothing.
		if(!SharkAttackPersistentStore.getInstance(this).getString(UsageLogger.PREVIOUS_SCREEN).equalsIgnoreCase("EXITSCREEN_SCREEN")){
			UsageLogger.LogScreenOpen("EXITSCREEN_SCREEN",SharkAttackPersistentStore.getInstance(this).getString(UsageLogger.PREVIOUS_SCREEN));
			SharkAttackPersistentStore.getInstance(this).setString(UsageLogger.PREVIOUS_SCREEN, "EXITSCREEN_SCREEN");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// When back was pressed first, the flag is already set, so the music is left running here.
		if (!isBackPressed) {
			isBackPressed = true;
			SoundManager.stopBackgroundSound();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Music restarts only if sound is enabled and the last pause or back press set the flag.
		if (GlobalVariables.IS_SOUND_ON && isBackPressed) {
			SoundManager.initMusic(getApplicationContext());
		}
		// Cleared so that the next pause stops the music again.
		isBackPressed = false;
	}

	@Override
	public void onBackPressed() {
		isBackPressed = true;
		super.onBackPressed();
		// Drops the shared home-activity reference after leaving through back.
		GlobalVariables.setHomeActivity(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (soundManager != null) {
			// Frees the click sound loaded in initializeComponents.
			soundManager.mSoundPool.release();
		}
		lblHeader = null;
		btnExit = null;
		btnReview = null;
		btnFeedback = null;
		imgPopupBg = null;
		params = null;
		soundManager = null;
		adMediationLayout = null;
		System.gc();
	}

	/**
	 * Method Name : initializeComponents Purpose : To initialize Java Objects
	 */
	public void initializeComponents() {
		// The font is loaded once and cached in a shared global, so other screens reuse it.
		if (GlobalVariables.fontGrobold == null) {
			GlobalVariables.fontGrobold = Typeface.createFromAsset(
					getAssets(), "font/GROBOLD.ttf");
		}
		adMediationLayout = (RelativeLayout) findViewById(R.id.ExitScreen_adView);
		lblHeader = (TextView) findViewById(R.id.ExitScreen_lblMsg);
		btnExit = (Button) findViewById(R.id.ExitScreen_btnExit);
		btnReview = (Button) findViewById(R.id.ExitScreen_btnReview);
		btnFeedback = (Button) findViewById(R.id.ExitScreen_btnFeedback);
		imgPopupBg = (ImageView) findViewById(R.id.ExitScreen_imgPopupBg);
		// On an 800 px wide screen this gives 320 px.
		popupWidth = CommonTools.SCREEN_WIDTH * 40 / 100;
		soundManager = new SoundManager();
		soundManager.initSounds(getBaseContext());
		// Sound id 1 is the click sound that onClick plays for every tap.
		soundManager.addSound(1, R.raw.file1);

	}

	/**
	 * Method Name : alignComponents Purpose : To Align the Components
	 */
	public void alignComponents() {
		// index starts at -1 and is pre-incremented, so the first params go to slot 0.
		params = new RelativeLayout.LayoutParams[10];
		int index = -1;
		// The background spans 30% to 70% of the screen width, centering it horizontally, and 5%
		// to 95% of the height.
		params[++index] = new RelativeLayout.LayoutParams(popupWidth,
				CommonTools.SCREEN_HEIGHT * 90 / 100);
		params[index].topMargin = CommonTools.SCREEN_HEIGHT * 5 / 100;
		params[index].leftMargin = CommonTools.SCREEN_WIDTH * 30 / 100;
		imgPopupBg.setLayoutParams(params[index]);
		imgPopupBg.setBackgroundResource(R.drawable.popup);

		// The header uses the full popup width and sits between 25% and 45% of the screen height.
		params[++index] = new RelativeLayout.LayoutParams(popupWidth,
				CommonTools.SCREEN_HEIGHT * 20 / 100);
		params[index].topMargin = CommonTools.SCREEN_HEIGHT * 25 / 100;
		params[index].leftMargin = CommonTools.SCREEN_WIDTH * 30 / 100;
		lblHeader.setLayoutParams(params[index]);
		lblHeader.setText(getResources().getString(R.string.exit_header_str));
		lblHeader.setTextSize(CommonTools.TEXT_SIZE * 1.5f);
		lblHeader.setGravity(Gravity.CENTER);
		lblHeader.setTextColor(Color.parseColor("#fff213"));
		lblHeader.setTypeface(GlobalVariables.fontGrobold);
		CommonTools.setShadowOnText(lblHeader);

		// On an 800 px screen the exit button is 128 px wide and starts at 408 px, to the right of
		// the review button.
		params[++index] = new RelativeLayout.LayoutParams(popupWidth * 40 / 100,
				CommonTools.SCREEN_HEIGHT * 10 / 100);
		params[index].topMargin = CommonTools.SCREEN_HEIGHT * 75 / 100;
		params[index].leftMargin = CommonTools.SCREEN_WIDTH * 51 / 100;
		btnExit.setLayoutParams(params[index]);
		btnExit.setTextSize(CommonTools.TEXT_SIZE * 1.1f);
		CommonTools.setShadowOnText(btnExit);
		btnExit.setTextColor(Color.parseColor("#fff213"));
		btnExit.setTypeface(GlobalVariables.fontGrobold);
		btnExit.setOnClickListener(this);
		// Only the exit button fades in, over 3000 ms.
		Animation animFadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		animFadeIn.setDuration(3000);
		btnExit.setAnimation(animFadeIn);
		animFadeIn.start();

		params[++index] = new RelativeLayout.LayoutParams(popupWidth * 40 / 100,
				CommonTools.SCREEN_HEIGHT * 10 / 100);
		params[index].topMargin = CommonTools.SCREEN_HEIGHT * 75 / 100;
		// On an 800 px screen the review button spans 264 px to 392 px, which ends before the exit
		// button at 408 px.
		params[index].leftMargin = CommonTools.SCREEN_WIDTH * 33 / 100;
		btnReview.setLayoutParams(params[index]);
		btnReview.setTextSize(CommonTools.TEXT_SIZE * 1.1f);
		CommonTools.setShadowOnText(btnReview);
		btnReview.setTextColor(Color.parseColor("#fff213"));
		btnReview.setTypeface(GlobalVariables.fontGrobold);
		btnReview.setOnClickListener(this);

		params[++index] = new RelativeLayout.LayoutParams(popupWidth * 60 / 100,
				CommonTools.SCREEN_HEIGHT * 10 / 100);
		params[index].topMargin = CommonTools.SCREEN_HEIGHT * 60 / 100;

		// This left margin is a share of the popup width, not of the screen. With a 320 px popup
		// it is 288 px, and the 192 px button spans 288 px to 480 px.
		params[index].leftMargin = (popupWidth) * 90 / 100;
		btnFeedback.setLayoutParams(params[index]);
		btnFeedback.setTextSize(CommonTools.TEXT_SIZE * 1.1f);
		CommonTools.setShadowOnText(btnFeedback);
		btnFeedback.setTextColor(Color.parseColor("#fff213"));
		btnFeedback.setTypeface(GlobalVariables.fontGrobold);
		btnFeedback.setOnClickListener(this);

		// The ad area takes the width right of the popup, less 2 px, and starts 2 px past the
		// popup's right edge. On an 800 px screen it is 238 px wide and starts at 562 px.
		params[++index] = new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH
				- CommonTools.SCREEN_WIDTH * 30 / 100 - popupWidth - 2, CommonTools.SCREEN_HEIGHT * 80 / 100);
		params[index].leftMargin = CommonTools.SCREEN_WIDTH * 30 / 100 + popupWidth + 2;
		params[index].topMargin = CommonTools.SCREEN_HEIGHT * 10 / 100;
		adMediationLayout.setLayoutParams(params[index]);
	}

	private void initAds() {
	}

	@Override
	public void onClick(View view) {
		// The click sound plays for any tapped view before the button checks.
		soundManager.playSound(1);
		if (view.equals(btnExit)) {
			UsageLogger.logEvent(this, "EXIT_APP", "NOT_USED", "NOT_USED", "NOT_USED", "EXIT_SCREEN");
			SoundManager.stopBackgroundSound();
			// The home activity is finished before this one, so the whole app closes. The global
			// reference is cleared afterward.
			GlobalVariables.finishHomeActivity();
			finish();
			GlobalVariables.setHomeActivity(null);
		} else if (view.equals(btnReview)) {
			SoundManager.stopBackgroundSound();
			UsageLogger.logEvent(this, "REVIEW", "NOT_USED", "NOT_USED", "NOT_USED", "EXIT_SCREEN");
			// Music is stopped before the review prompt opens.
			AppStoreSpecification.showReviewPopUP(this);
		} else if (view.equals(btnFeedback)) {
			UsageLogger.logEvent(this, "FEEDBACK", "NOT_USED", "NOT_USED", "NOT_USED", "EXIT_SCREEN");
			SoundManager.stopBackgroundSound();

			// Music is stopped before the feedback screen opens.
			SpiceExtraUtils.feedBack(this);
		}
	}

}
