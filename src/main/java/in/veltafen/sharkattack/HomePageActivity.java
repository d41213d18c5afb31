/*
 * Runs the game's main menu screen. On creation it seeds the local SQLite tables from a raw level
 * file the first time it runs. It then finds and positions every view as a percentage of the
 * screen size, starts decorative plant and bubble animations, logs the screen opening, and loads
 * the friend list when a user is connected. onResume reloads the coin total and the music state.
 * Clicks send the user to the theme, help, leaderboard, review or more-games screens. The
 * isBackPress and isLinkPress flags, set in onBackPressed and onClick, tell onPause and onResume
 * whether background music should keep playing.
 */
package in.veltafen.sharkattack;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.CommonTools;
import com.common.FrameAnimation;
import com.common.GameVariables;
import com.common.GlobalVariables;
import com.common.SoundManager;
import com.sessionm.api.PortalButton;
import com.sessionm.api.ext.SessionM;

import in.veltafen.games.FriendsListListener;
import in.veltafen.games.GameUser;
import in.veltafen.games.GameUserLoginCallBack;
import in.veltafen.games.impl.FBUtilAndroidActivity;
import in.veltafen.games.impl.GamesSDKImpl;
import in.veltafen.logger.SharkAttackPersistentStore;
import in.veltafen.logger.SpiceLoggerAgent;
import in.veltafen.logger.UsageLogger;
import in.veltafen.spiceextrautils.AppStoreSpecification;
import in.garnoria.sharkattacks.test.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * One activity serves as the click listener for every button and image button on the screen, and
 * onClick tells them apart by view identity.
 */
public class HomePageActivity extends FBUtilAndroidActivity implements
		GameVariables, View.OnClickListener {

	/**
	 * Coin balance written on first run into tbl_coins and into each of the three tbl_themes rows.
	 */
	public static int GAME_START_COINS = 1500;

	private ImageView imgLogo,imgFriends, imgCoins, imgBottomBar, imgSound;
	private TextView txtCoins;

	private RelativeLayout layoutObj;

	public RelativeLayout adMediationLayout;
	
	private Button btnPlay, btnRateUs, btnHelp, btnMoreGames;
	/**
	 * initializeComponents fills bubblesSet1 with three views, and animateBubbles reuses those
	 * same views on every cycle.
	 */
	private ImageView bubblesSet1[], bubblesSet2[], bubblesSet3[];
	private ImageView[] imgWaves;

	/**
	 * Indexed by bubble position modulo 3, so index 0 goes with the largest bubble size in
	 * animateBubbles and index 2 with the smallest.
	 */
	private int bubbleImg[] = { R.drawable.bubble1, R.drawable.bubble2,
			R.drawable.bubble3 };

	/**
	 * alignComponents fills exactly 13 slots through a pre-incremented index: coin, coin text,
	 * portal button, hidden container, logo, four menu buttons, bottom bar, sound, friends and ad.
	 * Adding a placed view needs a larger array.
	 */
	private RelativeLayout.LayoutParams params[];
	private SharedPreferences preferenceObj;
	private Bundle bundleObj;

	/**
	 * Read from the launching intent's extras. When true, the menu buttons start unclickable and
	 * slide in.
	 */
	private boolean isComeFromStoryScreen;
	/**
	 * Order is play, rate, help, more games. animateButtons uses the index to stagger each
	 * button's start.
	 */
	private Button buttons[];
	private Context context;

	/**
	 * isBackPress marks a move to another in-app screen, so onPause leaves the music on and
	 * onResume does not restart it. isLinkPress marks a jump out to a store page, which stops the
	 * music. onDestroy sets destroyed.
	 */
	private boolean isLinkPress, isBackPress,destroyed=false;

	private SoundManager soundManager;
	/**
	 * Stays 0 while alignComponents first writes the label in onCreate. onResume then loads the
	 * real total from tbl_coins.
	 */
	private int noOfCoins;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The steps run in a fixed order. Tables are seeded first, then views are looked up,
		// because alignComponents and the animations use those view fields, buttons and
		// isComeFromStoryScreen.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_screen);

		// Creating database and tables if not exist...
		createOrInsertIntoDatabase();

		// Initialising objects and assigning values again if exist...
		initializeComponents();

		// Aligning components on screen...
		alignComponents();

		if (isComeFromStoryScreen)
			animateButtons();

		// Plant and bubble animations...
		animatePlants();
		// Offset 0 starts at once. The set then restarts itself from its last bubble's end
		// callback.
		animateBubbles(bubblesSet1, 0);
		//if previous screen name is not from home screen, meaning this is first time screen resume 
		if(!SharkAttackPersistentStore.getInstance(this).getString("PREVIOUS_SCREEN").equalsIgnoreCase("HOME_SCREEN"))
		{
			UsageLogger.LogScreenOpen("HOME_SCREEN", SharkAttackPersistentStore.getInstance(this).getString("PREVIOUS_SCREEN"));
			SharkAttackPersistentStore.getInstance(this).setString("PREVIOUS_SCREEN", "HOME_SCREEN");
		}
		fetchFriendsFromServer();
		// Gives the leaderboard helper a static handle to this activity's social utilities.
		LeaderBoardHelper.fbUtils = this;
		
	}
	
	/**
	 * Requests the friend list only when a current game user exists and is connected. The listener
	 * ignores the result.
	 */
	private void fetchFriendsFromServer()
	{
		GameUser gameUser = GamesSDKImpl.getGamesSdk().getCurrentGameUser();
		if(gameUser!=null && gameUser.isUserFbConnected()){
			fetchFriendsList(new FriendsListListener() {
				
				@Override
				public void done(boolean success) {
					
				}
			});
		}
	}
	
	

	@Override
	protected void onDestroy() {
		// Releases the SoundPool and drops every view and helper reference so the destroyed
		// activity holds nothing, then asks the VM to collect garbage.
		super.onDestroy();
		destroyed=true;
		if (soundManager != null)
			soundManager.mSoundPool.release();
		layoutObj = null;
		btnPlay = null;
		btnRateUs = null;
		btnHelp = null;
		btnMoreGames = null;
		imgLogo = null;
		imgCoins = null;
		txtCoins = null;
		imgBottomBar = null;
		imgSound = null;
		bubblesSet1 = null;
		bubblesSet2 = null;
		bubblesSet3 = null;
		buttons = null;
		params = null;
		preferenceObj = null;
		bundleObj = null;
		context = null;
		soundManager = null;
		adMediationLayout=null;
		imgWaves=null;
		System.gc();
	}

	@Override
	public void onBackPressed() {
		Intent intentObj = new Intent(this, ExitScreenActivity.class);
		startActivity(intentObj);
		isBackPress = true;
		GlobalVariables.setHomeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Music stops on every pause except one caused by the back press or by an in-app
		// navigation from onClick.
		if (!isBackPress)
			SoundManager.stopBackgroundSound();
		
			// The SessionM pause call pairs with the start and stop calls in onStart and onStop.
			SessionM.getInstance().onActivityPause(this);
	}

	@Override
	protected void onResume() {
		

		// Reads the first column of the first row and casts it to Integer. This relies on the
		// single tbl_coins row that createOrInsertIntoDatabase inserts on first run.
		ArrayList<ArrayList<Object>> themeInfoAry = CommonTools.dbObj.selectData(
				"SELECT totalCoins FROM tbl_coins",new String[]{"integer"});
		noOfCoins=(Integer) (themeInfoAry.get(0)).get(0);
		
		txtCoins.setText(noOfCoins+"");
		super.onResume();
		if (GlobalVariables.IS_SOUND_ON) {
			imgSound.setBackgroundResource(R.drawable.sound_on);
			// Music restarts after returning from an external store page, or on any resume not
			// preceded by in-app navigation. isLinkPress is never cleared here, so once set it
			// keeps allowing restarts.
			if (isLinkPress || (isBackPress == false))
				SoundManager.initMusic(getApplicationContext());
		} else
			imgSound.setBackgroundResource(R.drawable.sound_off);

		// Clears the navigation flag so a later pause counts as leaving the app.
		isBackPress = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			String version = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;

		} catch (Exception e) {

		}
		// Paired with onActivityStop in onStop.
		SessionM.getInstance().onActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		SessionM.getInstance().onActivityStop(this);
	}

	private void initAds() {
	}

	/********** function to initialise components of screen ************/

	public void initializeComponents() {
		// CommonTools.init runs before anything reads CommonTools screen sizes, which
		// alignComponents and the animations need.
		CommonTools.init(this, false);
		context = this;

		GlobalVariables.fontGrobold = Typeface.createFromAsset(getAssets(),
				"font/GROBOLD.ttf");
		bundleObj = getIntent().getExtras();
		// getBoolean returns false when the extra is absent.
		isComeFromStoryScreen = bundleObj
				.getBoolean("is_come_from_story_screen");

		// The preferences file is named after the package. The stored sound_status wins, and the
		// current global value is the default.
		preferenceObj = getSharedPreferences(getApplicationContext()
				.getPackageName(), Context.MODE_PRIVATE);
		GlobalVariables.IS_SOUND_ON = preferenceObj.getBoolean("sound_status",
				GlobalVariables.IS_SOUND_ON);

		soundManager = new SoundManager();
		soundManager.initSounds(getBaseContext());
		// Sound id 1 is the click sound that onClick plays on every tap.
		soundManager.addSound(1, R.raw.file1);

		buttons = new Button[4];

		layoutObj = (RelativeLayout) findViewById(R.id.homepage_layoutObj);
		adMediationLayout = (RelativeLayout) findViewById(R.id.homepage_adView);
		imgFriends=(ImageView) findViewById(R.id.homepage_imgFriends);
		imgLogo = (ImageView) findViewById(R.id.homepage_imgLogo);
		imgCoins = (ImageView) findViewById(R.id.homepage_imgCoin);
		txtCoins = (TextView) findViewById(R.id.homepage_lblCoin);
		imgBottomBar = (ImageView) findViewById(R.id.homepage_imgBottomBar);
		imgSound = (ImageView) findViewById(R.id.homepage_imgSound);
		btnPlay = (Button) findViewById(R.id.homepage_btnPlay);
		buttons[0] = btnPlay;
		btnRateUs = (Button) findViewById(R.id.homepage_btnRateUs);
		buttons[1] = btnRateUs;
		btnHelp = (Button) findViewById(R.id.homepage_btnHelp);
		buttons[2] = btnHelp;
		btnMoreGames = (Button) findViewById(R.id.homepage_btnMoreGames);
		buttons[3] = btnMoreGames;

		// Bubble views used by the bubble animation

		bubblesSet1 = new ImageView[3];
		for (int i = 0; i < bubblesSet1.length; i++) {
			bubblesSet1[i] = new ImageView(context);
			// Inserting at index 0 draws the bubbles behind every view declared in the layout XML.
			layoutObj.addView(bubblesSet1[i], 0);
		}

	}

	/*********** function to align components on screen *************/

	public void alignComponents() {
		// Sizes come from CommonTools.SCREEN_WIDTH and SCREEN_HEIGHT. CommonTools.TOP_MARGIN and
		// LEFT_MARGIN are shared static fields used as a moving cursor, so each block depends on
		// the ones before it. Example at 800x480: buttons are 240x67 (480*14/100 = 67.2,
		// truncated), and the top row starts at (16, 9).
		int i = -1;
		int buttonWidth = CommonTools.SCREEN_WIDTH * 30 / 100, buttonHeight = CommonTools.SCREEN_HEIGHT * 14 / 100;

		params = new RelativeLayout.LayoutParams[13];

		CommonTools.TOP_MARGIN = CommonTools.SCREEN_HEIGHT * 2 / 100;
		CommonTools.LEFT_MARGIN = CommonTools.SCREEN_WIDTH * 2 / 100;

		// Setting coin image on top left corner of screen and update total
		// coins...

		params[++i] = new RelativeLayout.LayoutParams(
				CommonTools.SCREEN_HEIGHT * 7 / 100,
				CommonTools.SCREEN_HEIGHT * 8 / 100);
		params[i].topMargin = CommonTools.TOP_MARGIN;
		params[i].leftMargin = CommonTools.LEFT_MARGIN;
		imgCoins.setLayoutParams(params[i]);
		imgCoins.setBackgroundResource(R.drawable.coin);

		// Moves the cursor past the coin icon. At height 480 that is 48 px, so the coin label
		// starts at x = 64.
		CommonTools.LEFT_MARGIN += CommonTools.SCREEN_HEIGHT * 10 / 100;

		params[++i] = new RelativeLayout.LayoutParams(
				CommonTools.SCREEN_WIDTH * 30 / 100,
				CommonTools.SCREEN_HEIGHT * 8 / 100);
		params[i].topMargin = CommonTools.TOP_MARGIN;
		params[i].leftMargin = CommonTools.LEFT_MARGIN;
		txtCoins.setLayoutParams(params[i]);
		txtCoins.setText(noOfCoins+"");
		txtCoins.setGravity(Gravity.CENTER_VERTICAL);
		txtCoins.setTypeface(GlobalVariables.fontGrobold);
		txtCoins.setTextSize(CommonTools.TEXT_SIZE * 1.2f);
		txtCoins.setTextColor(Color.parseColor("#000000"));

		// PortalButton
		PortalButton portalButton = (PortalButton) findViewById(R.id.portalButton);
		// Moves past the label start by 15% of height, which puts the portal button at x = 136 on
		// a 480-high screen.
		CommonTools.LEFT_MARGIN += CommonTools.SCREEN_HEIGHT * 15 / 100;

		// The portal button keeps the width and height from the XML, and only its margins change.
		params[++i] = new RelativeLayout.LayoutParams(
				portalButton.getLayoutParams().width,
				portalButton.getLayoutParams().height);
		params[i].topMargin = CommonTools.TOP_MARGIN;
		params[i].leftMargin = CommonTools.LEFT_MARGIN;
		portalButton.setLayoutParams(params[i]);
		
		LinearLayout container = (LinearLayout) findViewById(R.id.id_plus_one_container);
		// The next slot starts after the portal button's width plus a 2%-of-height gap.
		CommonTools.LEFT_MARGIN += portalButton.getLayoutParams().width + CommonTools.SCREEN_HEIGHT * 2 / 100;

		params[++i] = new RelativeLayout.LayoutParams(
				CommonTools.SCREEN_WIDTH * 30 / 100,
				CommonTools.SCREEN_HEIGHT * 8 / 100);
		params[i].topMargin = CommonTools.TOP_MARGIN;
		params[i].leftMargin = CommonTools.LEFT_MARGIN;
		container.setLayoutParams(params[i]);
		// Positioned next to the portal button but hidden.
		container.setVisibility(View.INVISIBLE);

		CommonTools.TOP_MARGIN = CommonTools.SCREEN_HEIGHT * 20 / 100;
		CommonTools.LEFT_MARGIN = CommonTools.SCREEN_WIDTH * 5 / 100;

		// Logo of the shark attack game...
		params[++i] = new RelativeLayout.LayoutParams(
				CommonTools.SCREEN_WIDTH * 60 / 100,
				CommonTools.SCREEN_HEIGHT * 55 / 100);
		params[i].topMargin = CommonTools.TOP_MARGIN;
		params[i].leftMargin = CommonTools.LEFT_MARGIN;
		imgLogo.setLayoutParams(params[i]);
		imgLogo.setBackgroundResource(R.drawable.shark_attack_logo);

		// Starts the right-hand button column. At 800x480 it sits at x = 520, y = 72.
		CommonTools.TOP_MARGIN = CommonTools.SCREEN_HEIGHT * 15 / 100;
		CommonTools.LEFT_MARGIN = CommonTools.SCREEN_WIDTH * 65 / 100;

		// Setting play button on right side of the logo...

		params[++i] = new RelativeLayout.LayoutParams(buttonWidth,
				buttonHeight);
		params[i].topMargin = CommonTools.TOP_MARGIN;
		params[i].leftMargin = CommonTools.LEFT_MARGIN;
		btnPlay.setLayoutParams(params[i]);
		btnPlay.setBackgroundResource(R.drawable.button);
		btnPlay.setText(R.string.home_play_str);
		btnPlay.setTypeface(GlobalVariables.fontGrobold);
		btnPlay.setTextSize(CommonTools.TEXT_SIZE * 1.3f);
		btnPlay.setTextColor(Color.parseColor("#fff213"));
		CommonTools.setShadowOnText(btnPlay);
		btnPlay.setOnClickListener(this);

		// Each following button moves down 16% of height, 76 px at 480, which leaves a 9 px gap
		// below a 67 px button. The buttons land at y = 148, 224 and 300.
		CommonTools.TOP_MARGIN += CommonTools.SCREEN_HEIGHT * 16 / 100;

		// Setting Rate us button on right side of the screen...

		params[++i] = new RelativeLayout.LayoutParams(buttonWidth,
				buttonHeight);
		params[i].topMargin = CommonTools.TOP_MARGIN;
		params[i].leftMargin = CommonTools.LEFT_MARGIN;
		btnRateUs.setLayoutParams(params[i]);
		btnRateUs.setBackgroundResource(R.drawable.button);
		btnRateUs.setText(R.string.home_rateus_str);
		btnRateUs.setTypeface(GlobalVariables.fontGrobold);
		btnRateUs.setTextSize(CommonTools.TEXT_SIZE * 1.3f);
		CommonTools.setShadowOnText(btnRateUs);
		btnRateUs.setTextColor(Color.parseColor("#fff213"));
		btnRateUs.setOnClickListener(this);

		CommonTools.TOP_MARGIN += CommonTools.SCREEN_HEIGHT * 16 / 100;

		// Setting Help button on right side of the screen...

		params[++i] = new RelativeLayout.LayoutParams(buttonWidth,
				buttonHeight);
		params[i].topMargin = CommonTools.TOP_MARGIN;
		params[i].leftMargin = CommonTools.LEFT_MARGIN;
		btnHelp.setLayoutParams(params[i]);
		btnHelp.setBackgroundResource(R.drawable.button);
		btnHelp.setText(R.string.home_help_str);
		btnHelp.setTypeface(GlobalVariables.fontGrobold);
		btnHelp.setTextSize(CommonTools.TEXT_SIZE * 1.3f);
		CommonTools.setShadowOnText(btnHelp);
		btnHelp.setTextColor(Color.parseColor("#fff213"));
		btnHelp.setOnClickListener(this);

		CommonTools.TOP_MARGIN += CommonTools.SCREEN_HEIGHT * 16 / 100;

		// Setting More game button on right side of the screen...

		params[++i] = new RelativeLayout.LayoutParams(buttonWidth,
				buttonHeight);
		params[i].topMargin = CommonTools.TOP_MARGIN;
		params[i].leftMargin = CommonTools.LEFT_MARGIN;
		btnMoreGames.setLayoutParams(params[i]);
		btnMoreGames.setBackgroundResource(R.drawable.button);
		btnMoreGames.setText(R.string.home_moregames_str);
		btnMoreGames.setTypeface(GlobalVariables.fontGrobold);
		btnMoreGames.setTextSize(CommonTools.TEXT_SIZE * 1.3f);
		CommonTools.setShadowOnText(btnMoreGames);
		btnMoreGames.setTextColor(Color.parseColor("#fff213"));
		btnMoreGames.setOnClickListener(this);

		// Setting bottom bar on the screen...

		CommonTools.TOP_MARGIN = CommonTools.SCREEN_HEIGHT
				- CommonTools.ADMOB_HEIGHT - CommonTools.SCREEN_HEIGHT * 2
				/ 100;
		params[++i] = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				CommonTools.ADMOB_HEIGHT + CommonTools.SCREEN_HEIGHT * 2 / 100);
		params[i].topMargin = CommonTools.TOP_MARGIN;
		imgBottomBar.setLayoutParams(params[i]);
		imgBottomBar.setBackgroundResource(R.drawable.bottom_strip);

		// Align sound button on screen...

		CommonTools.TOP_MARGIN += CommonTools.SCREEN_HEIGHT * 1 / 100;

		params[++i] = new RelativeLayout.LayoutParams(
				CommonTools.ADMOB_HEIGHT,
				CommonTools.SCREEN_HEIGHT * 14 / 100);
		params[i].topMargin = CommonTools.TOP_MARGIN;
		params[i].leftMargin = CommonTools.SCREEN_WIDTH * 5 / 100;
		imgSound.setLayoutParams(params[i]);

		if (GlobalVariables.IS_SOUND_ON)
			imgSound.setBackgroundResource(R.drawable.sound_on);
		else
			imgSound.setBackgroundResource(R.drawable.sound_off);

		imgSound.setOnClickListener(this);
		
		params[++i] = new RelativeLayout.LayoutParams(
				CommonTools.ADMOB_HEIGHT,
				CommonTools.SCREEN_HEIGHT * 14 / 100);
		params[i].topMargin = CommonTools.TOP_MARGIN;
		// Mirrors the sound button: 5% of width in from the right edge, minus its own width.
		params[i].leftMargin =CommonTools.SCREEN_WIDTH * 95 / 100 -CommonTools.ADMOB_HEIGHT;
		imgFriends.setLayoutParams(params[i]);
		
		GameUser gameUser = GamesSDKImpl.getGamesSdk().getCurrentGameUser();
		if (gameUser != null)
			gameUser.isUserFbConnected();
		
		// Disabled until animateButtons re-enables each button as its slide ends.
		if (isComeFromStoryScreen) {
			for (int j = 0; j < buttons.length; j++)
				buttons[j].setClickable(false);
		}

		// Admob or another ad...
		params[++i] = new RelativeLayout.LayoutParams(
				CommonTools.SCREEN_WIDTH - (CommonTools.SCREEN_WIDTH * 5 / 100 + CommonTools.ADMOB_HEIGHT) * 2,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params[i].topMargin = CommonTools.SCREEN_HEIGHT - CommonTools.ADMOB_HEIGHT;
		params[i].leftMargin = CommonTools.SCREEN_WIDTH * 5 / 100
				+ CommonTools.ADMOB_HEIGHT;
		adMediationLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		adMediationLayout.setLayoutParams(params[i]);

	}

	/*********** function to display plant animation on screen ****************/

	public void animatePlants() {
		// Each plant is 15% of height wide and 40% tall with a top at 70–75% of height, so it runs
		// past the bottom edge. Index 0 insertion puts the plants behind the bubbles added
		// earlier.
		int i = -1;
		RelativeLayout.LayoutParams[] params = new RelativeLayout.LayoutParams[5];
		int framesA[] = { R.drawable.plant_a1, R.drawable.plant_a2 };
		int framesB[] = { R.drawable.plant_b1, R.drawable.plant_b2 };
		int framesC[] = { R.drawable.plant_c1, R.drawable.plant_c2 };

		ImageView imgPlantA = new ImageView(context);
		params[++i] = new RelativeLayout.LayoutParams(CommonTools.SCREEN_HEIGHT * 15 / 100,
				CommonTools.SCREEN_HEIGHT * 40 / 100);
		params[i].leftMargin = CommonTools.SCREEN_WIDTH * 10 / 100;
		params[i].topMargin = CommonTools.SCREEN_HEIGHT * 70 / 100;
		imgPlantA.setLayoutParams(params[i]);
		layoutObj.addView(imgPlantA, 0);
		// Two frames at a 250 value per plant. The FrameAnimation instances are not stored.
		new FrameAnimation(imgPlantA, framesA, context, 250);

		ImageView imgPlantB = new ImageView(context);
		params[++i] = new RelativeLayout.LayoutParams(CommonTools.SCREEN_HEIGHT * 15 / 100,
				CommonTools.SCREEN_HEIGHT * 40 / 100);
		params[i].leftMargin = CommonTools.SCREEN_WIDTH * 40 / 100;
		params[i].topMargin = CommonTools.SCREEN_HEIGHT * 75 / 100;
		imgPlantB.setLayoutParams(params[i]);
		layoutObj.addView(imgPlantB, 0);
		new FrameAnimation(imgPlantB, framesB, context, 250);

		ImageView imgPlantC = new ImageView(context);
		params[++i] = new RelativeLayout.LayoutParams(CommonTools.SCREEN_HEIGHT * 15 / 100,
				CommonTools.SCREEN_HEIGHT * 40 / 100);
		params[i].leftMargin = CommonTools.SCREEN_WIDTH * 70 / 100;
		params[i].topMargin = CommonTools.SCREEN_HEIGHT * 72 / 100;
		imgPlantC.setLayoutParams(params[i]);
		layoutObj.addView(imgPlantC, 0);
		new FrameAnimation(imgPlantC, framesC, context, 250);
	}

	/***************** function to display wave like animation on screen ***********/

	public void animateWaves() {
		// Expects imgWaves to hold six views. Views 0–1 use wave1, 2–3 wave2 and 4–5 wave3.
		for (int i = 0; i < 6; i++) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			imgWaves[i].setLayoutParams(params);
			if (i < 2)
				imgWaves[i].setBackgroundResource(R.drawable.wave1);
			else if (i < 4)
				imgWaves[i].setBackgroundResource(R.drawable.wave2);
			else
				imgWaves[i].setBackgroundResource(R.drawable.wave3);
		}

		// Moves left by one screen width and repeats every 5000 ms. Views 0 and 4 share this
		// Animation, so they move in step.
		TranslateAnimation anim = new TranslateAnimation(0, -CommonTools.SCREEN_WIDTH, 0, 0);
		anim.setFillAfter(true);
		anim.setDuration(5000);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.RESTART);

		imgWaves[0].startAnimation(anim);
		imgWaves[4].startAnimation(anim);

		// Slides in from the right edge to the start position. Views 1 and 5 share this Animation.
		TranslateAnimation anim1 = new TranslateAnimation(CommonTools.SCREEN_WIDTH, 0, 0, 0);
		anim1.setFillAfter(true);
		anim1.setDuration(5000);
		anim1.setRepeatCount(Animation.INFINITE);
		anim1.setRepeatMode(Animation.RESTART);

		imgWaves[1].startAnimation(anim1);
		imgWaves[5].startAnimation(anim1);

		// View 2 slides in from the left, and anim3 below carries view 3 out to the right, all
		// with the same 5000 ms period.
		TranslateAnimation anim2 = new TranslateAnimation(-CommonTools.SCREEN_WIDTH, 0, 0, 0);
		anim2.setFillAfter(true);
		anim2.setDuration(5000);
		anim2.setRepeatCount(Animation.INFINITE);
		anim2.setRepeatMode(Animation.RESTART);

		imgWaves[2].startAnimation(anim2);

		TranslateAnimation anim3 = new TranslateAnimation(0, CommonTools.SCREEN_WIDTH, 0, 0);
		anim3.setFillAfter(true);
		anim3.setDuration(5000);
		anim3.setRepeatCount(Animation.INFINITE);
		anim3.setRepeatMode(Animation.RESTART);

		imgWaves[3].startAnimation(anim3);
	}

	/********* function to display bubble like animation on screen ********/

	public void animateBubbles(final ImageView[] arrayOfBubbleSets,
			long startOffSet) {

		CommonTools
				.printMessageOnScreen("animate bubbles");
		// Picks a horizontal band for the whole set in steps of 5% of width. For example,
		// randomBand 10 on width 800 gives 400; each bubble then adds its own n1/150 of width.
		int randomBand = CommonTools.showRandomInteger(0, 18, new Random()), randomLeft;
		// The band value is the same for every bubble in this cycle, so each cycle's bubbles rise
		// together in one column.
		randomLeft = CommonTools.SCREEN_WIDTH * 5 * randomBand / 100;

		for (int i = 0; i < arrayOfBubbleSets.length; i++) {
			final ImageView imgBubble = arrayOfBubbleSets[i];
			int n1 = CommonTools.showRandomInteger(0, 10, new Random()), n2 = CommonTools
					.showRandomInteger(0, 20, new Random());
			// Example at height 480 with n2 = 15: the offset is 48, so the bubble starts at y =
			// 528, below the screen, and rises 374 px (78%) to y = 154. With n1 = 10 at width 800
			// it shifts 53 px right of the band.
			int randomBubbleLeft = CommonTools.SCREEN_WIDTH * n1 / 150, randomBubbleTop = CommonTools.SCREEN_HEIGHT * n2 / 150;

			RelativeLayout.LayoutParams bubbleParam;
			// Positions 0, 1 and 2 get square sizes of 3%, 2% and 1% of height.
			if (i % 3 == 0)
				bubbleParam = new RelativeLayout.LayoutParams(CommonTools.SCREEN_HEIGHT * 3 / 100, CommonTools.SCREEN_HEIGHT * 3 / 100);
			else if (i % 3 == 1)
				bubbleParam = new RelativeLayout.LayoutParams(CommonTools.SCREEN_HEIGHT * 2 / 100, CommonTools.SCREEN_HEIGHT * 2 / 100);
			else
				bubbleParam = new RelativeLayout.LayoutParams(CommonTools.SCREEN_HEIGHT * 1 / 100, CommonTools.SCREEN_HEIGHT * 1 / 100);

			bubbleParam.topMargin = CommonTools.SCREEN_HEIGHT
					+ randomBubbleTop;
			bubbleParam.leftMargin = randomLeft + randomBubbleLeft;
			imgBubble.setLayoutParams(bubbleParam);

			TranslateAnimation animBubbles = new TranslateAnimation(0, 0, 0, -CommonTools.SCREEN_HEIGHT * 78 / 100);
			animBubbles.setFillAfter(true);
			animBubbles.setStartOffset(startOffSet);
			final int j = i;

			// The other bubbles take showRandomInteger(3000, 4000). The fixed 4000 on the last
			// bubble keeps it from ending before them, as long as that helper stays within its
			// bounds, because it triggers the restart.
			if (i == arrayOfBubbleSets.length - 1)
				animBubbles.setDuration(4000);
			else
				animBubbles.setDuration(CommonTools.showRandomInteger(3000,
						4000, new Random()));

			animBubbles.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					// The image is set only when the rise begins, because onAnimationEnd blanks
					// it.
					if (j % 3 == 0)
						imgBubble.setBackgroundResource(bubbleImg[0]);

					else if (j % 3 == 1)
						imgBubble.setBackgroundResource(bubbleImg[1]);
					else
						imgBubble.setBackgroundResource(bubbleImg[2]);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// fillAfter leaves the view at the top, so clearing the background hides it
					// there until the next cycle resets its layout params.
					imgBubble.setBackgroundColor(Color.TRANSPARENT);
					// The last bubble of the set restarts the whole animation
					if (j == arrayOfBubbleSets.length - 1) {
						// Recursion starts a new cycle with a fresh random band and fresh offsets,
						// and the three bubbles keep looping this way.
						animateBubbles(arrayOfBubbleSets, 0);
					}
				}
			});

			imgBubble.setAnimation(animBubbles);
		}
	}

	/************* function to display button on screen Animation ************/

	public void animateButtons() {
		// Each button slides in from 40% of width to the right over 250 ms. Start offsets are
		// i*250 (0, 250, 500 and 750 ms), so the last button settles at 1000 ms.
		for (int i = 0; i < buttons.length; i++) {
			TranslateAnimation animButtons = new TranslateAnimation(CommonTools.SCREEN_WIDTH * 40 / 100,
					0, 0, 0);
			animButtons.setDuration(250);
			animButtons.setStartOffset(i * 250);
			buttons[i].setAnimation(animButtons);
			final int buttonIndex = i;
			animButtons.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Re-enables the button that alignComponents disabled, only once its own slide
					// has finished.
					buttons[buttonIndex].setClickable(true);
				}
			});
		}
	}

	@Override
	public void onClick(View view) {

		// The click sound plays for every view, including the sound toggle.
		soundManager.playSound(1);
		if (view.equals(btnPlay))
		{
			// Play counts as in-app navigation, so the music keeps playing. The menu is finished
			// and is not kept on the back stack.
			isBackPress = true;
			Intent gameIntentObj = new Intent(this, ThemeScreen.class);
			startActivity(gameIntentObj);
			
			finish();
		}
		 else if (view.equals(btnRateUs)) {
			// The review page is external, so music stops now. isLinkPress lets onResume restart
			// it on return.
			isLinkPress = true;
			SoundManager.stopBackgroundSound();
			AppStoreSpecification.showReviewPopUP(this);
	
		} 
		else if (view.equals(btnHelp)) {
			
			//Log event (About Button Clicked)
			UsageLogger.logEvent(context, "ABOUT_BTN_CLICKED", "NOTUSED", "NOTUSED", "NOTUSED", "HOME_SCREEN");
			
			// The extra tells the help screen it was opened from the home menu.
			isBackPress = true;
			Intent helpIntentObj = new Intent(this, InstructionPopUpScreen.class);
			helpIntentObj.putExtra("is_come_from_home", true);
			startActivity(helpIntentObj);
		}
		
		else if(view.equals(imgFriends)){
			
			//Log event (FBButton Clicked)
			UsageLogger.logEvent(context, "FBBUTTON_CLICKED", "NOTUSED", "NOTUSED", "NOTUSED", "HOME_SCREEN");
			
			GameUser user = GamesSDKImpl.getGamesSdk().getCurrentGameUser();
			// A connected user goes straight to the leaderboard after a friend refresh. Otherwise
			// a login runs behind a modal progress dialog.
			if(user!=null && user.isUserFbConnected()){
				fetchFriends();
				Intent intent = new Intent(this, LeaderBoardActivity.class);
				startActivity(intent);
			}
			else {
				final ProgressDialog dialogue = ProgressDialog.show(this, "",
						"Logging in. Please wait....", true);
				UsageLogger.logEvent(this,"fb_login_clicked", "NOTUSED", "NOTUSED", "NOTUSED", "HOME_SCREEN");
				final HomePageActivity activity = this;
				initiateFBLogin(new GameUserLoginCallBack() {
					@Override
					public void done(GameUser gameUser) {
						// After a successful login, the dialog closes and friends are fetched, but
						// the leaderboard is not opened. The user has to tap again.
						dialogue.dismiss();
						UsageLogger.logEvent(activity,"fb_login_success", "NOTUSED", "NOTUSED", "NOTUSED", null);
						Toast.makeText(context, "Successfully logged in",
								Toast.LENGTH_LONG).show();
						GamesSDKImpl.getGamesSdk()
								.getCurrentGameUser().isUserFbConnected();
						fetchFriends();
						
					}

					@Override
					public void cancelled() {
						// A cancelled login only dismisses the dialog and shows a toast.
						dialogue.dismiss();
						UsageLogger.logEvent(activity,"fb_login_failed", "NOTUSED", "NOTUSED", "NOTUSED", null);
						Toast.makeText(context, "login failed",
								Toast.LENGTH_LONG).show();
					}

				});
			}
		}
		else if (view.equals(btnMoreGames)) {
			
			//Log event (More Games Clicked)
			UsageLogger.logEvent(context, "MORE_GAMES_CLICKED", "NOTUSED", "NOTUSED", "NOTUSED", "HOME_SCREEN");
			
			isLinkPress = true;
			SoundManager.stopBackgroundSound();
			AppStoreSpecification.showMore(this);
		} 

		else if (view.equals(imgSound)) {
			
			
			//Log event (Image button (Sound Button) Clicked)
			UsageLogger.logEvent(context, "IMAGE_BUTTON_CLICKED", "NOTUSED", "NOTUSED", "NOTUSED", "HOME_SCREEN");
			// The toggle flips the global flag and persists it with a synchronous commit under the
			// same sound_status key that initializeComponents reads. It then stops or restarts the
			// background music to match.
			SharedPreferences.Editor prefsPrivateObj = preferenceObj.edit();

			if (GlobalVariables.IS_SOUND_ON) {
				GlobalVariables.IS_SOUND_ON = false;
				imgSound.setBackgroundResource(R.drawable.sound_off);

				prefsPrivateObj.putBoolean("sound_status", false);

				// Commit the edits!
				prefsPrivateObj.commit();

				SoundManager.stopBackgroundSound();
				
				SpiceLoggerAgent.logSettings(false, false);
			} else {
				GlobalVariables.IS_SOUND_ON = true;
				imgSound.setBackgroundResource(R.drawable.sound_on);
				prefsPrivateObj.putBoolean("sound_status", true);

				// Commit the edits!
				prefsPrivateObj.commit();

				SoundManager.initMusic(getApplicationContext());
				SpiceLoggerAgent.logSettings(false, true);
			}
		}
	
		}
	/**
	 * Same request as fetchFriendsFromServer, but without checking the user's connection. Callers
	 * here check it or call it after a login succeeds.
	 */
	protected void fetchFriends(){
		fetchFriendsList(new FriendsListListener() {

			
			@Override
			public void done(boolean success) {
				
			}
		});
	}

	/**
	 * Creates the four tables only when they are missing. Seeding runs only while tbl_game_level
	 * has no rows, so it happens once per install.
	 */
	public void createOrInsertIntoDatabase() {

		// Default database..
		CommonTools.dbObj
				.createInsertUpdateDeleteData("CREATE TABLE IF NOT EXISTS tbl_game_level(level INTEGER, diver_velocity INTEGER, total_coins INTEGER, shark_distance FLOAT, shark_velocity INTEGER, levelCost INTEGER, coinEarned INTEGER, boostsAccumulated INTEGER, boostsRequired TEXT, oxygenLevel INTEGER, multiplierFactor INTEGER);");

		CommonTools.dbObj
				.createInsertUpdateDeleteData("CREATE TABLE IF NOT EXISTS tbl_themes_level(theme INTEGER, level INTEGER, isLock INTEGER, isCurrent INTEGER, highScore INTEGER, stars INTEGER);");
		CommonTools.dbObj
				.createInsertUpdateDeleteData("CREATE TABLE IF NOT EXISTS tbl_themes(theme INTEGER, isThemeLock INTEGER, totalCoins INTEGER, noOfOxygenTank INTEGER, noOfNetBoost INTEGER, noOfSpeedBoost INTEGER, noOfMultiplierBoost INTEGER);");
		CommonTools.dbObj
				.createInsertUpdateDeleteData("CREATE TABLE IF NOT EXISTS tbl_coins(totalCoins INTEGER);");

		// Seed the default data on first run
		if (!CommonTools.dbObj
				.selectToRecordExists("SELECT level FROM tbl_game_level")) {

			try {
				// Stores "1" under the key LeaderBoardHelper gives for level 1.
				GamesSDKImpl
						.getGamesSdk()
						.getGamesUtil()
						.setPropertyString(
								LeaderBoardHelper
										.getCurrentLevelKey(1),
								"1");
				InputStream inputStream = getResources().openRawResource(
						R.raw.level_settings);
				BufferedReader br = new BufferedReader(new InputStreamReader(
						inputStream));
				String strLine;
				String[] levels;
				int diver_velocity = 0, total_coins = 0, shark_velocity = 0, level=0;
				float shark_distance = 0;
				int levelCost = 0, coinEarned = 0, boostsAccumulated = 0, oxygenLevel = 0, multiplierFactor = 0;
				String boostsRequired = "";

				// Each line of the raw file becomes one level row, and the level number counts
				// lines from 1. Fields are separated by "#::#". Each field's value is the text
				// after its first colon. Values missing from a line keep the previous line's value
				// because the variables live outside the loop.
				while ((strLine = br.readLine()) != null) {

					CommonTools.printMessageOnScreen((new StringBuilder()).append(
							"Inside Insert.............").append(strLine)
							.toString());
					 levels = strLine.split("#::#");

					for (int i = 0; i < levels.length; i++) {

						CommonTools.printMessageOnScreen((new StringBuilder())
								.append("levels data ")
								.append(
										levels[i].substring(levels[i]
												.indexOf(":") + 1)).toString());
						// The name is matched with contains, and the first match wins. A new field
						// whose name includes an earlier one must be placed before it in this
						// chain.
						if (levels[i].contains("DiverVelocity"))
							diver_velocity = Integer.parseInt(levels[i]
									.substring(levels[i].indexOf(":") + 1));
						else if (levels[i].contains("TotalCoins")) {
							total_coins = Integer.parseInt(levels[i]
									.substring(levels[i].indexOf(":") + 1));
						} else if (levels[i].contains("SharkDistance")) {
							shark_distance = Float.parseFloat(levels[i]
									.substring(levels[i].indexOf(":") + 1));
						} else if (levels[i].contains("SharkVelocity")) {
							shark_velocity = Integer.parseInt(levels[i]
									.substring(levels[i].indexOf(":") + 1));
						} else if (levels[i].contains("LevelCost")) {
							levelCost = Integer.parseInt(levels[i]
									.substring(levels[i].indexOf(":") + 1));
						} else if (levels[i].contains("CoinEarned")) {
							coinEarned = Integer.parseInt(levels[i]
									.substring(levels[i].indexOf(":") + 1));
						} else if (levels[i].contains("BoostsAccumulated")) {
							boostsAccumulated = Integer.parseInt(levels[i]
									.substring(levels[i].indexOf(":") + 1));
						} else if (levels[i].contains("BoostsRequired")) {
							boostsRequired = levels[i].substring(levels[i]
									.indexOf(":") + 1);
						} else if (levels[i].contains("OxygenLevel")) {
							oxygenLevel = Integer.parseInt(levels[i]
									.substring(levels[i].indexOf(":") + 1));
						} else if (levels[i].contains("MultiplierFactor")) {
							multiplierFactor = Integer.parseInt(levels[i]
									.substring(levels[i].indexOf(":") + 1));
						}
					}

					level++;

					// The level, diver velocity and total coins are written unquoted. The
					// remaining values are written as quoted strings and go into the declared
					// column types.
					CommonTools.dbObj
							.createInsertUpdateDeleteData((new StringBuilder())
									.append(
											"INSERT INTO tbl_game_level(level, diver_velocity,total_coins,shark_distance,shark_velocity, levelCost, coinEarned, boostsAccumulated, boostsRequired, oxygenLevel, multiplierFactor) VALUES(")
									.append(level).append(",").append(
											diver_velocity).append(",").append(
											total_coins).append(",'").append(
											shark_distance).append("','")
									.append(shark_velocity).append("','")
									.append(levelCost).append("','").append(
											coinEarned).append("','").append(
											boostsAccumulated).append("','")
									.append(boostsRequired).append("','")
									.append(oxygenLevel).append("','").append(
											multiplierFactor).append("')")
									.toString());
				}
				// Three themes with 20 levels each, for 60 tbl_themes_level rows, all locked with
				// no score or stars. Each theme also gets a locked tbl_themes row with the
				// starting coins and one of each boost.
				for(int j = 1; j<=3;j++){
					for (int i = 1; i <= 20; i++)
						CommonTools.dbObj
								.createInsertUpdateDeleteData((new StringBuilder())
										.append(
												"INSERT INTO tbl_themes_level(theme, level, isLock, isCurrent, highScore, stars) VALUES(")
										.append(j).append(",")
										.append(i).append(",").append("1")
										.append(",").append("0").append(",")
										.append("0").append(",").append("0")
										.append(")").toString());
					CommonTools.dbObj
							.createInsertUpdateDeleteData((new StringBuilder())
									.append(
											"INSERT INTO tbl_themes(theme, isThemeLock, totalCoins,  noOfOxygenTank, noOfNetBoost, noOfSpeedBoost, noOfMultiplierBoost) VALUES(")
									.append(j).append(",").append(1)
									.append(",").append(GAME_START_COINS)
									.append(",").append(1)
									.append(",").append(1)
									.append(",").append(1)
									.append(",").append(1)
									.append(")").toString());
				}

				CommonTools.dbObj
				.createInsertUpdateDeleteData("INSERT INTO tbl_coins(totalCoins) VALUES("+GAME_START_COINS+")");

				
				inputStream.close();
			} catch (Exception e) {// Catch exception if any
				e.printStackTrace();
				System.err.println("Error: " + e.getMessage());
			}

			// WHERE level=1 matches level 1 of all three themes, so each theme's first level is
			// unlocked and marked current. Only theme 1 itself is unlocked.
			CommonTools.dbObj
					.createInsertUpdateDeleteData("UPDATE tbl_themes_level SET isLock=0, isCurrent=1 WHERE level=1");
			CommonTools.dbObj
					.createInsertUpdateDeleteData("UPDATE tbl_themes SET isThemeLock=0 WHERE theme=1");
		}
	}	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only forwards the result to the base activity.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
