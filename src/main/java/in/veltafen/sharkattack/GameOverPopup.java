/*
 * Shows the end-of-level result popup: it reads the round's numbers from the launching intent,
 * settles the player's coin total in the database and the games SDK score, lays the popup out, and
 * then sends the player to the next level, a retry or the levels list. onCreate fixes the call
 * order: initializeComponents fills the fields from the extras and computes popupWidth,
 * alignComponents sizes and places every view from those fields, and on a win updateDatabase moves
 * the current-level marker. Layout uses the static CommonTools.TOP_MARGIN and LEFT_MARGIN as
 * running cursors, so they keep this screen's last values after it returns. isBackPress is shared
 * between the navigation handlers and onPause to decide whether background sound stops.
 */
package in.veltafen.sharkattack;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.CommonTools;
import com.common.FontFitTextView;
import com.common.FrameAnimation;
import com.common.GameVariables;
import com.common.GlobalVariables;
import com.common.SoundManager;
import com.sessionm.api.BaseActivity;

import in.veltafen.games.impl.GamesSDKImpl;
import in.veltafen.logger.GameSettingsLogDS;
import in.veltafen.logger.SharkAttackPersistentStore;
import in.veltafen.logger.UsageLogger;
import in.garnoria.sharkattacks.test.R;

import java.util.Locale;

/**
 * GameOverPopup class contain all the functionality shown in GameOverPopup screen
 */
public class GameOverPopup extends BaseActivity implements View.OnClickListener,
					GameVariables {

	private Button btnNext, btnRetry;
	private TextView lblHeaderTxt, lblBoosts, lblNet, lblMultiplier, lblSpeedo, lblCoinCollected, lblFinalCoins;
	private LinearLayout lblHeader;
	private ImageView imgStory, imgNet, imgMultiplier, imgSpeedo, imgPopupBg;
	
	/**
	 * popupWidth is 45 percent of the screen width and is the base for nearly every width and
	 * horizontal margin inside the popup; currentLevel and currentTheme come from the intent and
	 * drive the database update and the next screen.
	 */
	private int popupWidth, currentLevel, currentTheme, coinEarned;
	private Context context;
	/**
	 * isBackPress is set by every path that leaves for another screen, so onPause keeps the
	 * background sound playing during those moves and stops it otherwise.
	 */
	private boolean isHomepressed = false, isPause = false, isBackPress = false;
	private SoundManager soundManager;
	/**
	 * Holds one layout object per placed view; alignComponents fills 15 of its 20 slots in a fixed
	 * order.
	 */
	private RelativeLayout.LayoutParams[] params;
	private Bundle bundleObj;
	private String gameResult, reason;
	/**
	 * All of these are intent extras; a missing int key reads as 0, so a missing boost count adds
	 * nothing to a win bonus.
	 */
	private int collectedCoins, finalCoins, noOfSpeedoBoost, noOfOxygenTank, noOfNetBoost, noOfMultiplierBoost;
	public RelativeLayout adMediationLayout;

	/**
	 * Two-frame image sets handed to FrameAnimation in onCreate: win, lost to the shark, and lost
	 * for any other reason.
	 */
	private int[] imgWinFrame = { R.drawable.win_image1, R.drawable.win_image2 };
	private int[] imgLoseFrameShark = { R.drawable.lose_image1, R.drawable.lose_image2 };
	private int[] imgLoseFrameOxygen = { R.drawable.lose_image3, R.drawable.lose_image4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// initializeComponents must run before alignComponents and before the result check below,
		// because it is the one that reads gameResult, reason, the counts and popupWidth.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_over_popup);
		
		//Initialize the Components
		initializeComponents();
		
		//Align the Components
		alignComponents();
		
		//Update the Database and leaderboard if the result is win
		//Animate the Frame on the basis of result
		if (gameResult.equals("win")){
			// Only a win moves the level progress; the coin total was already written for both
			// outcomes in initializeComponents.
			updateDatabase();
			new FrameAnimation(imgStory, imgWinFrame, context,200);
		}
		else if("SHARK".equalsIgnoreCase(reason)){
			// The reason is compared ignoring case, so "shark" and "SHARK" both choose the shark
			// frames; any other reason, including null, falls to the oxygen frames.
			new FrameAnimation(imgStory, imgLoseFrameShark, context,200);
		}
		else{
			new FrameAnimation(imgStory, imgLoseFrameOxygen, context,200);
		}
		
		// The screen open is logged only when the stored previous screen differs from this one,
		// and the store is then updated, so opening this popup twice in a row logs once.
		if (!SharkAttackPersistentStore.getInstance(this).getString("PREVIOUS_SCREEN").equalsIgnoreCase("GAMEOVERPOPUP_SCREEN")) {
			UsageLogger.LogScreenOpen("GAMEOVERPOPUP_SCREEN",
					SharkAttackPersistentStore.getInstance(this).getString("PREVIOUS_SCREEN"));
			SharkAttackPersistentStore.getInstance(this).setString("PREVIOUS_SCREEN", "GAMEOVERPOPUP_SCREEN");
		}
		
		initAds();
	}

	/**
	 * Releases the sound pool this activity created and drops view and data references;
	 * soundManager is checked for null in case creation stopped before it was built.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (soundManager != null) {
			soundManager.mSoundPool.release();
		}

		btnNext = null;
		btnRetry = null;
		imgStory = null;
		imgNet = null;
		imgMultiplier = null;
		imgSpeedo = null;
		imgPopupBg = null;
		lblHeader = null;
		lblHeaderTxt = null;
		
		lblBoosts = null;
		lblNet = null;
		lblMultiplier = null;
		lblSpeedo = null;
		lblCoinCollected = null;
		lblFinalCoins = null;
		
		params = null;
		context = null;
		bundleObj = null;
		gameResult = null;
		reason = null;
		soundManager = null;
		adMediationLayout = null;

		//Call Garbage Collector
		System.gc();
	}

	/**
	 * changes according to back pressed
	 */
	@Override
	public void onBackPressed() {

		// Marks the exit as navigation before finishing, so the onPause that follows leaves the
		// background sound running.
		isBackPress = true;
		GlobalVariables.finishGameActivity();
		Intent intent = new Intent(context, LevelsScreen.class);
		intent.putExtra("theme_number", currentTheme);
		startActivity(intent);
		finish();
		// The game activity reference is cleared only after finishGameActivity has used it and the
		// levels screen has been started with this theme.
		GlobalVariables.setGameActivity(null);
	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	@Override
	protected void onPause() {

		// Background sound stops only when the screen is paused for a reason other than a back
		// press or button navigation.
		if (!isBackPress) {
			SoundManager.stopBackgroundSound();
		}
		if (!isPause) {
		}
		super.onPause();
	}

	/**
	 * Initialize Components
	 */
	public void initializeComponents() {
		
		// Kept as a field because the click handlers and the fade animations use it after setup.
		context = this;
		
		//Create typeface if not created
		if (GlobalVariables.fontGrobold == null) {
			// The font is stored in a static field and loaded from assets only the first time, so
			// later screens reuse it.
			GlobalVariables.fontGrobold = Typeface.createFromAsset(getAssets(),
					"font/GROBOLD.ttf");
		}
		
		//Initialise the views
		adMediationLayout = (RelativeLayout) findViewById(R.id.GameOverPopup_adView);
		lblHeader = (LinearLayout) findViewById(R.id.GameOverPopup_lblHeader);
		btnNext = (Button) findViewById(R.id.GameOverPopup_btnNext);
		btnRetry = (Button) findViewById(R.id.GameOverPopup_btnRetry);
		imgPopupBg = (ImageView) findViewById(R.id.GameOverPopup_imgPopupBg);
		imgStory = (ImageView) findViewById(R.id.GameOverPopup_imgStory);
		imgNet = (ImageView) findViewById(R.id.GameOverPopup_imgNet);
		imgMultiplier = (ImageView) findViewById(R.id.GameOverPopup_imgMultiplier);
		imgSpeedo = (ImageView) findViewById(R.id.GameOverPopup_imgSpeedo);
		lblBoosts = (TextView) findViewById(R.id.GameOverPopup_lblBoosts);
		lblNet = (TextView) findViewById(R.id.GameOverPopup_lblNet);
		lblMultiplier = (TextView) findViewById(R.id.GameOverPopup_lblMultiplier);
		lblSpeedo = (TextView) findViewById(R.id.GameOverPopup_lblSpeedo);
		lblCoinCollected	= (TextView) findViewById(R.id.GameOverPopup_lblCoinsCollected);
		lblFinalCoins	= (TextView) findViewById(R.id.GameOverPopup_lblFinalCoins);

		//Initialse the Sound Manager and load the soundd
		soundManager = new SoundManager();
		// The click sound is registered as id 1, the id that onClick plays.
		soundManager.initSounds(getBaseContext());
		soundManager.addSound(1, R.raw.file1);
		
		//Get the extras passed in intent
		bundleObj = getIntent().getExtras();
		// The screen requires extras; with none, getExtras returns null and this first getInt
		// throws.
		collectedCoins = bundleObj.getInt("collected_coins");
		finalCoins = bundleObj.getInt("final_coins");
		noOfSpeedoBoost = bundleObj.getInt("no_of_speedo");
		noOfOxygenTank= bundleObj.getInt("no_of_oxygen");
		noOfNetBoost = bundleObj.getInt("no_of_net");
		noOfMultiplierBoost = bundleObj.getInt("no_of_multiplier");
		// result and reason are strings; onCreate and alignComponents call equals on gameResult,
		// so a missing result extra stops the screen with an exception.
		gameResult = bundleObj.getString("result");
		reason = bundleObj.getString("reason");
		currentLevel = bundleObj.getInt("level");
		currentTheme = bundleObj.getInt("theme");
		coinEarned = bundleObj.getInt("coin_earned");

		// With a 1280 pixel wide screen this gives 1280 * 45 / 100 = 576 pixels; integer division
		// drops any fraction.
		popupWidth = CommonTools.SCREEN_WIDTH * 45/100;
		
		//Add coin collected to final coins and update the database
		//Send the final coins to the leaderboard
		if (gameResult.equals("win")){
			// A win adds the collected and earned coins plus a bonus per boost: 100 per net, 150
			// per multiplier, 200 per speedo. For example, 500 stored, 40 collected, 60 earned, 2
			// nets, 1 multiplier and 1 speedo give 500 + 40 + 60 + 200 + 150 + 200 = 1150.
			finalCoins += collectedCoins + coinEarned + noOfNetBoost * 100 + noOfMultiplierBoost*150 + noOfSpeedoBoost*200;
			CommonTools.dbObj.createInsertUpdateDeleteData("UPDATE tbl_coins SET totalCoins=" + finalCoins);
		}
		else{
			// A loss adds only the collected coins, so 500 stored and 40 collected gives 540 with
			// no boost bonus.
			finalCoins += collectedCoins;
			CommonTools.dbObj.createInsertUpdateDeleteData("UPDATE tbl_coins SET totalCoins=" + finalCoins);
		}
		
		// The resulting total is posted for both outcomes, so the score always equals the stored
		// coin total, not the coins of this round.
		GamesSDKImpl.getGamesSdk().getScoreHandler().postHighScore("KEY_FINAL_COINS", finalCoins);
	}

	/**
	 * Align Components
	 */
	public void alignComponents() {

		// paramsIndex starts at -1 and is pre-incremented, so the first layout object lands in
		// slot 0.
		params = new RelativeLayout.LayoutParams[20];
		int paramsIndex = -1;

		// The background spans 2 to 95 percent of the screen height; the rows placed below all
		// fall inside that band.
		params[++paramsIndex] = new RelativeLayout.LayoutParams(popupWidth, CommonTools.SCREEN_HEIGHT * 93/100);
		params[paramsIndex].topMargin = CommonTools.SCREEN_HEIGHT * 2/100;
		imgPopupBg.setLayoutParams(params[paramsIndex]);
		imgPopupBg.setBackgroundResource(R.drawable.popup);
		
		// The vertical cursor starts at 6 percent and is advanced after each row: header at 6,
		// story at 15, boosts title at 41, boost icons at 51, collected coins at 65, final coins
		// at 73 and buttons at 85 percent.
		CommonTools.TOP_MARGIN = CommonTools.SCREEN_HEIGHT * 6/100;

		params[++paramsIndex] = new RelativeLayout.LayoutParams(popupWidth, CommonTools.SCREEN_HEIGHT * 8/100);
		params[paramsIndex].topMargin = CommonTools.TOP_MARGIN;
		lblHeader.setLayoutParams(params[paramsIndex]);

		String text = "";
		if (gameResult.equals("win")){
			text = getResources().getString(R.string.gameover_header_win_str);
		}
		else{
			text =  getResources().getString(R.string.gameover_header_lose_str);
		}
		//Measure the text width for creating the TextView
		Paint paint = new Paint();
		paint.setTypeface(GlobalVariables.fontGrobold);
		paint.setTextSize(CommonTools.TEXT_SIZE * 1.5f);
		float txtWidth = paint.measureText(text);
		// The header text is measured with the Grobold font at the same numeric size the plain
		// TextView will get; if it is narrower than the popup, a plain TextView with that size is
		// used, otherwise a FontFitTextView with no explicit size is added.
		if (txtWidth < popupWidth) {
			lblHeaderTxt = new TextView(this);
			lblHeader.addView(lblHeaderTxt);
			lblHeaderTxt.setTextSize(CommonTools.TEXT_SIZE * 1.5f);
		} else {
			lblHeaderTxt = new FontFitTextView(this);
			lblHeader.addView(lblHeaderTxt);
		}
		lblHeaderTxt.setText(text);
		lblHeaderTxt.setGravity(Gravity.CENTER);
		lblHeaderTxt.setTextColor(Color
				.parseColor("#fff213"));
		lblHeaderTxt.setTypeface(GlobalVariables.fontGrobold);
		CommonTools.setShadowOnText(lblHeaderTxt);

		// The story image is inset by 5 percent of the screen width and made 10 percent of the
		// screen width narrower than the popup.
		CommonTools.TOP_MARGIN += CommonTools.SCREEN_HEIGHT * 9/100;
		CommonTools.LEFT_MARGIN = CommonTools.SCREEN_WIDTH * 5/100;

		params[++paramsIndex] = new RelativeLayout.LayoutParams(popupWidth - CommonTools.SCREEN_WIDTH * 10/100, CommonTools.SCREEN_HEIGHT * 25/100);
		params[paramsIndex].topMargin = CommonTools.TOP_MARGIN;
		params[paramsIndex].leftMargin = CommonTools.LEFT_MARGIN;
		imgStory.setLayoutParams(params[paramsIndex]);

		// The horizontal cursor is moved back by 2 percent of the screen width, but the boosts
		// title sets no left margin, so it is only overwritten before the next row.
		CommonTools.TOP_MARGIN += CommonTools.SCREEN_HEIGHT * 26/100;
		CommonTools.LEFT_MARGIN -= CommonTools.SCREEN_WIDTH * 2/100;

		params[++paramsIndex] = new RelativeLayout.LayoutParams(popupWidth, CommonTools.SCREEN_HEIGHT * 10/100);
		params[paramsIndex].topMargin = CommonTools.TOP_MARGIN;
		lblBoosts.setLayoutParams(params[paramsIndex]);
		
		if (gameResult.equals("win")){
			lblBoosts.setText(R.string.gameover_boostcollected_str);
		}
		else{
			lblBoosts.setText(R.string.gameover_boostused_str);
		}
		
		lblBoosts.setTextSize(CommonTools.TEXT_SIZE * 1.1f);
		lblBoosts.setGravity(Gravity.CENTER);
		lblBoosts.setTextColor(Color
				.parseColor("#fff213"));
		lblBoosts.setTypeface(GlobalVariables.fontGrobold);
		CommonTools.setShadowOnText(lblBoosts);

		CommonTools.TOP_MARGIN += CommonTools.SCREEN_HEIGHT * 10/100;
		// The boost row alternates a 20 percent icon and a 10 percent count label three times from
		// a 5 percent start, ending at 95 percent of popupWidth. With popupWidth 576 the left
		// edges are 28, 143, 200, 315, 372 and 487.
		CommonTools.LEFT_MARGIN = popupWidth * 5/100;

		params[++paramsIndex] = new RelativeLayout.LayoutParams(popupWidth * 20/100, CommonTools.SCREEN_HEIGHT * 10/100);
		params[paramsIndex].topMargin = CommonTools.TOP_MARGIN;
		params[paramsIndex].leftMargin = CommonTools.LEFT_MARGIN;
		imgNet.setLayoutParams(params[paramsIndex]);

		CommonTools.LEFT_MARGIN += popupWidth * 20/100;

		params[++paramsIndex] = new RelativeLayout.LayoutParams(popupWidth * 10/100, CommonTools.SCREEN_HEIGHT * 10/100);
		params[paramsIndex].topMargin = CommonTools.TOP_MARGIN;
		params[paramsIndex].leftMargin = CommonTools.LEFT_MARGIN;
		lblNet.setLayoutParams(params[paramsIndex]);
		lblNet.setText("X "+noOfNetBoost);
		lblNet.setTextSize(CommonTools.TEXT_SIZE * 0.8f);
		lblNet.setGravity(Gravity.CENTER | Gravity.BOTTOM);
		lblNet.setTextColor(Color
				.parseColor("#fff213"));
		lblNet.setTypeface(GlobalVariables.fontGrobold);
		
		CommonTools.LEFT_MARGIN += popupWidth * 10/100;
		
		params[++paramsIndex] = new RelativeLayout.LayoutParams(popupWidth * 20/100, CommonTools.SCREEN_HEIGHT * 10/100);
		params[paramsIndex].topMargin = CommonTools.TOP_MARGIN;
		params[paramsIndex].leftMargin = CommonTools.LEFT_MARGIN;
		imgMultiplier.setLayoutParams(params[paramsIndex]);
		
		CommonTools.LEFT_MARGIN += popupWidth * 20/100;

		params[++paramsIndex] = new RelativeLayout.LayoutParams(popupWidth * 10/100, CommonTools.SCREEN_HEIGHT * 10/100);
		params[paramsIndex].topMargin = CommonTools.TOP_MARGIN;
		params[paramsIndex].leftMargin = CommonTools.LEFT_MARGIN;
		lblMultiplier.setLayoutParams(params[paramsIndex]);
		lblMultiplier.setText("X "+noOfMultiplierBoost);
		lblMultiplier.setTextSize(CommonTools.TEXT_SIZE * 0.8f);
		lblMultiplier.setGravity(Gravity.CENTER | Gravity.BOTTOM);
		lblMultiplier.setTextColor(Color
				.parseColor("#fff213"));
		lblMultiplier.setTypeface(GlobalVariables.fontGrobold);
		
		CommonTools.LEFT_MARGIN += popupWidth * 10/100;
		
		params[++paramsIndex] = new RelativeLayout.LayoutParams(popupWidth * 20/100, CommonTools.SCREEN_HEIGHT * 10/100);
		params[paramsIndex].topMargin = CommonTools.TOP_MARGIN;
		params[paramsIndex].leftMargin = CommonTools.LEFT_MARGIN;
		imgSpeedo.setLayoutParams(params[paramsIndex]);
		
		CommonTools.LEFT_MARGIN += popupWidth * 20/100;
		
		params[++paramsIndex] = new RelativeLayout.LayoutParams(popupWidth * 10/100, CommonTools.SCREEN_HEIGHT * 10/100);
		params[paramsIndex].topMargin = CommonTools.TOP_MARGIN;
		params[paramsIndex].leftMargin = CommonTools.LEFT_MARGIN;
		lblSpeedo.setLayoutParams(params[paramsIndex]);
		lblSpeedo.setText("X "+noOfSpeedoBoost);
		lblSpeedo.setTextSize(CommonTools.TEXT_SIZE * 0.8f);
		lblSpeedo.setGravity(Gravity.CENTER | Gravity.BOTTOM);
		lblSpeedo.setTextColor(Color
				.parseColor("#fff213"));
		lblSpeedo.setTypeface(GlobalVariables.fontGrobold);
		
		// The coin labels set only a top margin, so the left margin reset here is not used by
		// them.
		CommonTools.TOP_MARGIN += CommonTools.SCREEN_HEIGHT * 14/100;
		CommonTools.LEFT_MARGIN = CommonTools.SCREEN_WIDTH * 5/100;
		
		params[++paramsIndex] = new RelativeLayout.LayoutParams(popupWidth, CommonTools.SCREEN_HEIGHT * 10/100);
		params[paramsIndex].topMargin = CommonTools.TOP_MARGIN;
		lblCoinCollected.setLayoutParams(params[paramsIndex]);
		lblCoinCollected.setText(getText(R.string.gameover_coinscollected_str) + " " + collectedCoins);
		lblCoinCollected.setTextSize(CommonTools.TEXT_SIZE * 1.0f);
		lblCoinCollected.setGravity(Gravity.CENTER);
		lblCoinCollected.setTextColor(Color
				.parseColor("#fff213"));
		lblCoinCollected.setTypeface(GlobalVariables.fontGrobold);
		CommonTools.setShadowOnText(lblCoinCollected);
		
		CommonTools.TOP_MARGIN += CommonTools.SCREEN_HEIGHT * 8/100;
		
		params[++paramsIndex] = new RelativeLayout.LayoutParams(popupWidth, CommonTools.SCREEN_HEIGHT * 10/100);
		params[paramsIndex].topMargin = CommonTools.TOP_MARGIN;
		lblFinalCoins.setLayoutParams(params[paramsIndex]);
		lblFinalCoins.setText(getText(R.string.gameover_finalcoins_str) + " " + finalCoins);
		lblFinalCoins.setTextSize(CommonTools.TEXT_SIZE * 1.2f);
		lblFinalCoins.setGravity(Gravity.CENTER);
		lblFinalCoins.setTextColor(Color
				.parseColor("#fff213"));
		lblFinalCoins.setTypeface(GlobalVariables.fontGrobold);
		CommonTools.setShadowOnText(lblFinalCoins);
		
		CommonTools.TOP_MARGIN += CommonTools.SCREEN_HEIGHT * 12/100;
		// Retry starts at 10 percent of popupWidth and Next at 55 percent, each 35 percent wide,
		// leaving a 10 percent gap between them and ending at 90 percent.
		CommonTools.LEFT_MARGIN = popupWidth * 10/100;

		params[++paramsIndex] = new RelativeLayout.LayoutParams(popupWidth * 35/100, CommonTools.SCREEN_HEIGHT * 9/100);
		params[paramsIndex].topMargin = CommonTools.TOP_MARGIN;
		params[paramsIndex].leftMargin = CommonTools.LEFT_MARGIN;
		btnRetry.setLayoutParams(params[paramsIndex]);
		btnRetry.setTextSize(CommonTools.TEXT_SIZE * 1.1f);
		CommonTools.setShadowOnText(btnRetry);
		btnRetry.setTextColor(Color
				.parseColor("#fff213"));
		btnRetry.setTypeface(GlobalVariables.fontGrobold);
		btnRetry.setOnClickListener(this);

		// animate
		Animation anim = AnimationUtils.loadAnimation(context,
				android.R.anim.fade_in);
		// Retry fades in over three seconds; Next gets its own animation object below, and only
		// when it is shown.
		anim.setDuration(3000L);
		btnRetry.setAnimation(anim);
		anim.start();

		CommonTools.LEFT_MARGIN += popupWidth * 45/100;

		params[++paramsIndex] = new RelativeLayout.LayoutParams(popupWidth * 35/100, CommonTools.SCREEN_HEIGHT * 9/100);
		params[paramsIndex].topMargin = CommonTools.TOP_MARGIN;
		params[paramsIndex].leftMargin = CommonTools.LEFT_MARGIN;
		btnNext.setLayoutParams(params[paramsIndex]);
		btnNext.setTextSize(CommonTools.TEXT_SIZE * 1.1f);
		CommonTools.setShadowOnText(btnNext);
		btnNext.setTextColor(Color
				.parseColor("#fff213"));
		btnNext.setTypeface(GlobalVariables.fontGrobold);
		btnNext.setOnClickListener(this);

		// animate
		if (gameResult.equals("lose") || (currentLevel == 20 && currentTheme == 1)){
			// Next is hidden after a loss and after level 20 of theme 1, so from this screen a
			// player can only retry or go back in those cases.
			btnNext.setVisibility(View.INVISIBLE);
		}
		else{
			Animation anim1 = AnimationUtils.loadAnimation(context,
					android.R.anim.fade_in);
			anim1.setDuration(3000L);
			btnNext.setAnimation(anim1);
			anim1.start();
		}
		
		// The ad area takes the screen width to the right of the popup minus a 1 pixel gap on each
		// side; with a 1280 pixel screen and popupWidth 576 it is 702 pixels wide starting at 577.
		params[++paramsIndex] = new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH - popupWidth - 2, CommonTools.SCREEN_HEIGHT * 80/100);
		params[paramsIndex].leftMargin = popupWidth + 1;
		params[paramsIndex].topMargin = CommonTools.SCREEN_HEIGHT * 10/100;
		adMediationLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		adMediationLayout.setLayoutParams(params[paramsIndex]);
	}

	private void initAds() {
	
	}
	
	public void updateDatabase(){
		 	//Mark present level as current 0
			String query = "SELECT isCurrent FROM tbl_themes_level WHERE isCurrent=1 AND theme="+currentTheme+" AND level="+currentLevel;
			// Progress moves only when this level is the current one in this theme, so replaying
			// an already passed level finds no row and changes nothing.
			boolean isCurrentLevel = CommonTools.dbObj.selectToRecordExists(query);
			if(isCurrentLevel == true){
				//mark this level as current 0
				query = "UPDATE tbl_themes_level SET isCurrent=0 WHERE level="+currentLevel+" AND theme="+currentTheme;
				CommonTools.dbObj.createInsertUpdateDeleteData(query);
				//mark next level as current 1
				query = "UPDATE tbl_themes_level SET isLock=0, isCurrent=1 WHERE level="+(currentLevel+1)+" AND theme="+currentTheme;
				CommonTools.dbObj.createInsertUpdateDeleteData(query);
				
				//Send the achievement to Leaderboard
				GamesSDKImpl.getGamesSdk().getGamesUtil().setPropertyString(LeaderBoardHelper.getCurrentLevelKey(currentTheme), Integer.toString(currentLevel+1));
			}
	}
	
	/**
	 * animating the story image frames on the basis of result
	 */
	void animateStory() {
		// Builds a looping two-frame animation, 300 ms per frame, as the story image background;
		// it chooses only between the win images and the first lose pair, without checking reason.
		final int delay = 300;
		final BitmapDrawable drawPlay1, drawPlay2;
		if (gameResult.equals("win")){
			drawPlay1 = (BitmapDrawable) getResources().getDrawable(R.drawable.win_image1);
			drawPlay2 = (BitmapDrawable) getResources().getDrawable(R.drawable.win_image2);
		}
		else{
			drawPlay1 = (BitmapDrawable) getResources().getDrawable(R.drawable.lose_image1);
			drawPlay2 = (BitmapDrawable) getResources().getDrawable(R.drawable.lose_image2);
		}
		final AnimationDrawable animation = new AnimationDrawable();
		animation.addFrame(drawPlay1, delay);
		animation.addFrame(drawPlay2, delay);
		animation.setOneShot(false);
		
		imgStory.setBackgroundDrawable(animation);
		// The start is posted 200 ms later through a Handler on the calling thread's looper.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				animation.start();
			}
		}, 200);
	}

	/**
	 * Event Handler
	 */
	@Override
	public void onClick(View view) {

		// Any click plays sound id 1 first, including clicks from views that match neither button.
		soundManager.playSound(1);

		if (view.equals(btnNext)) {
			UsageLogger.logEvent(context, "NEXTBUTTON_CLICKED",
					"NOTUSED", "NOTUSED",
					"NOTUSED", "GAMEOVERPOPUP_SCREEN");
			// Next finishes the game activity and opens the start popup for currentLevel + 1 in
			// the same theme; the flags stop onPause from cutting the background sound.
			GlobalVariables.finishGameActivity();
			isPause = true;
			isBackPress = true;
			Intent intent = new Intent(context, GameStartPopup.class);
			intent.putExtra("level", currentLevel + 1);
			intent.putExtra("theme", currentTheme);
			startActivity(intent);
			finish();
		} else if (view.equals(btnRetry)) {
			new GameSettingsLogDS("SOUND", GlobalVariables.IS_SOUND_ON?"ON":"OFF");
			new GameSettingsLogDS("LANGUAGE", Locale.getDefault().getLanguage());
			// currentTheme is used as a 1-based index into themeNames, so theme 1 reads element 0.
			new GameSettingsLogDS("MODE", ThemeScreen.themeNames[currentTheme-1]);
			
			UsageLogger.logEvent(context, "RETRYBUTTON_CLICKED",
					"NOTUSED", "NOTUSED",
					"NOTUSED", "GAMEOVERPOPUP_SCREEN");
			GlobalVariables.finishGameActivity();
			isPause = true;
			isBackPress = true;
			Intent intent = new Intent(context, GameStartPopup.class);
			// Retry reopens the start popup for the same level and theme, with the same flag
			// handling as Next.
			intent.putExtra("level", currentLevel);
			intent.putExtra("theme", currentTheme);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

	}

}
