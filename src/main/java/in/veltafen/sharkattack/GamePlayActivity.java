/*
 * Runs one level. onCreate reads the level's tuning from tbl_game_level and the theme's boost
 * counts from tbl_themes, builds the libGDX game with them and logs the game start. While the game
 * runs, its thread calls back each frame to drain oxygen, and with coin, tank and position updates
 * that are kept in fields and pushed to the overlay on the UI thread. The game ends once, through
 * endGame, on a win, a bite or empty oxygen; that logs the end and opens GameOverPopup with the
 * results.
 */
package in.veltafen.sharkattack;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.common.CommonTools;
import com.common.GlobalVariables;
import com.common.SoundManager;
import com.fenvonex.BoostUsages;
import com.fenvonex.DataCommunication;

import in.veltafen.logger.Action;
import in.veltafen.logger.BoostLogDS;
import in.veltafen.logger.GameSettingsLogDS;
import in.veltafen.logger.UsageLogger;
import in.veltafen.tiled.sharkattack.SharkAttackLevelHandler;
import in.garnoria.sharkattacks.test.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The play screen: hosts the level's game (SharkAttackLevelHandler) under an overlay of coins,
 * oxygen, the distance indicator and the loading screen. The game's DataCommunication calls come
 * from the game thread, so views change through runOnUiThread.
 */
public class GamePlayActivity extends AndroidApplication implements DataCommunication {

	// Space the camera adds above and below the map, in map pixels.
	private static final int MAP_MARGIN = 30;
	/**
	 * Keys under which initializeComponents registers the effects with soundManager.
	 */
	private static final int SOUND_COIN = 1, SOUND_SHARK_SWIM = 2, SOUND_SHARK_BITE = 3;

	/**
	 * Static and public, so other screens can read or set it; while it is true, Back does nothing
	 * here.
	 */
	public static boolean gamequitPopupShowing = false;

	private SharkAttackLevelHandler levelHandler;
	private BoostUsages boostUsages;
	private FrameLayout gameLayout;
	private TextView lblCoins, lblOxygen, lblLoading;
	private View distanceBar, imgDiver, imgShark;
	private SoundManager soundManager;
	private GameSettingsLogDS settingMode;
	/**
	 * oxygenLevel is the full tank in seconds; coinEarned is only passed on to the game over
	 * popup.
	 */
	private int currentLevel, currentTheme, coinEarned, oxygenLevel;
	private int themeNetBoost, themeSpeedBoost, themeMultiplierBoost;
	/**
	 * noOfCoins and shownOxygen start at -1, so the first report, even 0, updates its label.
	 */
	private int noOfCoins = -1, noOfOxygen, shownOxygen = -1;
	/**
	 * Seconds of oxygen left: updateBoosts drains it and setNoOfOxygen refills it to oxygenLevel.
	 */
	private float oxygenLeft;
	/**
	 * Set on the game thread and read by Back on the UI thread, hence volatile.
	 */
	private volatile boolean isGameOver;
	private long gameStartTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_play);
		// Registered so that other screens can finish this one through
		// GlobalVariables.finishGameActivity.
		GlobalVariables.setGameActivity(this);

		// Views and sounds are set up before the game is built, because the game's callbacks use
		// them.
		initializeComponents();

		Bundle bundleObj = getIntent().getExtras();
		currentLevel = bundleObj.getInt("level");
		currentTheme = bundleObj.getInt("theme");

		// Columns in order: diver velocity, shark distance (a float), shark velocity, multiplier
		// factor, oxygen, coin reward; get(0) requires a row for the level.
		ArrayList<Object> level = CommonTools.dbObj.selectData("SELECT diver_velocity, shark_distance, shark_velocity, multiplierFactor, oxygenLevel, coinEarned FROM tbl_game_level WHERE level=?",
				new String[] { "integer", "float", "integer", "integer", "integer", "integer" }, "" + currentLevel).get(0);
		oxygenLevel = (Integer) level.get(4);
		oxygenLeft = oxygenLevel;
		coinEarned = (Integer) level.get(5);

		// The theme's boosts go to the game when its constructor asks for them (getBoostsUsesObj).
		ArrayList<Object> theme = CommonTools.dbObj.selectData("SELECT noOfNetBoost, noOfSpeedBoost, noOfMultiplierBoost FROM tbl_themes WHERE theme=?",
				new String[] { "integer", "integer", "integer" }, "" + currentTheme).get(0);
		themeNetBoost = (Integer) theme.get(0);
		themeSpeedBoost = (Integer) theme.get(1);
		themeMultiplierBoost = (Integer) theme.get(2);

		levelHandler = new SharkAttackLevelHandler(MAP_MARGIN, this, currentLevel, (Integer) level.get(0), (Float) level.get(1), (Integer) level.get(2), (Integer) level.get(3));
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		// The game's view goes into gameLayout; from here on its callbacks arrive on the game
		// thread.
		gameLayout.addView(initializeForView(levelHandler, config));

		// Start of the duration sent with quit and end events.
		gameStartTime = System.currentTimeMillis();
		// Kept for the game end log; the mode is the theme name, e.g. theme 2 gives themeNames[1].
		settingMode = new GameSettingsLogDS("MODE", ThemeScreen.themeNames[currentTheme - 1]);
		UsageLogger.logGameStartEvent(this, getLevelName(), new GameSettingsLogDS("SOUND", GlobalVariables.IS_SOUND_ON ? "ON" : "OFF"),
				new GameSettingsLogDS("LANGUAGE", Locale.getDefault().getLanguage()), settingMode);
	}

	public void initializeComponents() {
		// The font is loaded once and shared with the other screens through GlobalVariables.
		if (GlobalVariables.fontGrobold == null)
			GlobalVariables.fontGrobold = Typeface.createFromAsset(getAssets(), "font/GROBOLD.ttf");
		gameLayout = (FrameLayout) findViewById(R.id.GamePlay_gameLayout);
		lblCoins = (TextView) findViewById(R.id.GamePlay_lblCoins);
		lblOxygen = (TextView) findViewById(R.id.GamePlay_lblOxygen);
		lblLoading = (TextView) findViewById(R.id.GamePlay_lblLoading);
		distanceBar = findViewById(R.id.GamePlay_distanceBar);
		imgDiver = findViewById(R.id.GamePlay_imgDiver);
		imgShark = findViewById(R.id.GamePlay_imgShark);
		for (TextView label : new TextView[] { lblCoins, lblOxygen, lblLoading }) {
			label.setTypeface(GlobalVariables.fontGrobold);
			label.setTextSize(CommonTools.TEXT_SIZE * 1.2f);
			CommonTools.setShadowOnText(label);
		}

		soundManager = new SoundManager();
		soundManager.initSounds(getBaseContext());
		soundManager.addSound(SOUND_COIN, R.raw.coin);
		soundManager.addSound(SOUND_SHARK_SWIM, R.raw.shark_swim);
		soundManager.addSound(SOUND_SHARK_BITE, R.raw.shark_bite);
	}

	private String getLevelName() {
		// Two digits below 10: level 7 gives "07", level 12 gives "12".
		return (currentLevel < 10) ? ("0" + currentLevel) : ("" + currentLevel);
	}

	private int getDuration() {
		// Whole seconds since onCreate, rounded down: 65.9 s gives 65.
		return (int) ((System.currentTimeMillis() - gameStartTime) / 1000);
	}

	/**
	 * Back asks whether to quit, once, while the game runs.
	 */
	@Override
	public void onBackPressed() {
		// After endGame no quit popup is opened.
		if (gamequitPopupShowing || isGameOver)
			return;
		Intent intent = new Intent(this, QuitPopup.class);
		intent.putExtra("theme_number", currentTheme);
		intent.putExtra("level_number", currentLevel);
		intent.putExtra("duration", getDuration());
		// The time so far and the diver's progress go along with the level and theme.
		intent.putExtra("distance", levelHandler.getDiverDistanceInPct());
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the effects loaded into the pool made in initializeComponents.
		soundManager.mSoundPool.release();
	}

	@Override
	public void getBoostsUsesObj(BoostUsages boostUsages) {
		// Kept for showGameOver, which reads its counts when the game ends.
		this.boostUsages = boostUsages;
		boostUsages.noOfNetBoost = themeNetBoost;
		boostUsages.noOfSpeedBoost = themeSpeedBoost;
		boostUsages.noOfMultiplierBoost = themeMultiplierBoost;
	}

	/**
	 * The oxygen runs down one unit a second of play; when it is gone the game is lost.
	 */
	@Override
	public void updateBoosts() {
		if (isGameOver)
			return;
		// Frame time is in seconds, so with oxygenLevel 20 and no tank taken the oxygen is gone
		// after 20 s of play.
		oxygenLeft -= Gdx.graphics.getDeltaTime();
		if (oxygenLeft <= 0) {
			endGame(false, "OXYGEN", levelHandler.getDiverDistanceInPct());
		} else if ((int) Math.ceil(oxygenLeft) != shownOxygen) {
			shownOxygen = (int) Math.ceil(oxygenLeft);
			final String text = getString(R.string.game_oxygen_str) + " " + shownOxygen;
			runOnUiThread(new Runnable() {
				public void run() {
					lblOxygen.setText(text);
				}
			});
		}
	}

	@Override
	public void removeLoadingScreen() {
		runOnUiThread(new Runnable() {
			public void run() {
				lblLoading.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void setNoOfCoins(int coins) {
		// A repeated count posts nothing to the UI thread.
		if (coins == noOfCoins)
			return;
		noOfCoins = coins;
		final String text = getString(R.string.game_coins_str) + " " + coins;
		runOnUiThread(new Runnable() {
			public void run() {
				lblCoins.setText(text);
			}
		});
	}

	/**
	 * Each oxygen tank collected fills the oxygen up again.
	 */
	@Override
	public void setNoOfOxygen(int oxygen) {
		// Only a rise counts as a new tank; the count itself goes to the game over popup and the
		// log.
		if (oxygen > noOfOxygen)
			oxygenLeft = oxygenLevel;
		noOfOxygen = oxygen;
	}

	@Override
	public void setDiverOnDistanceIndicator(final float diverX, final float sharkX, final int mapWidth) {
		runOnUiThread(new Runnable() {
			public void run() {
				// Both markers move along the bar's width less the diver image's width, so a
				// position equal to mapWidth reaches the end: bar 400, image 40, diverX 500 of
				// 1000 gives 180 px. Negative positions stay at the start.
				int length = distanceBar.getWidth() - imgDiver.getWidth();
				imgDiver.setTranslationX(length * Math.max(0, diverX) / mapWidth);
				imgShark.setTranslationX(length * Math.max(0, sharkX) / mapWidth);
			}
		});
	}

	/**
	 * The overlay shows nothing of the diver's direction.
	 */
	@Override
	public void isdiverUp(boolean isUp) {
	}

	@Override
	public void playCoinSound() {
		soundManager.playSound(SOUND_COIN);
	}

	@Override
	public void playSharkSwimSound() {
		soundManager.playSound(SOUND_SHARK_SWIM);
	}

	@Override
	public void playSharkBiteSound() {
		soundManager.playSound(SOUND_SHARK_BITE);
	}

	@Override
	public void gameOver(boolean isWin, int diverDistanceInPct) {
		// The game reports only a ship or shark ending; OXYGEN comes from updateBoosts.
		endGame(isWin, isWin ? "SHIP" : "SHARK", diverDistanceInPct);
	}

	/**
	 * Runs on the game thread. The handler still uses its references in this frame, so it is
	 * cleaned up before the next one; the game over popup opens on the UI thread.
	 */
	private void endGame(final boolean isWin, final String reason, final int diverDistanceInPct) {
		// Later endings are ignored, so running out of oxygen and a bite in the same frame end the
		// game once.
		if (isGameOver)
			return;
		isGameOver = true;
		final SharkAttackLevelHandler handler = levelHandler;
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				handler.doCleanup();
			}
		});
		runOnUiThread(new Runnable() {
			public void run() {
				showGameOver(isWin, reason, diverDistanceInPct);
			}
		});
	}

	/**
	 * A win reports the boosts collected in the game, a loss the boosts used.
	 */
	private void showGameOver(boolean isWin, String reason, int diverDistanceInPct) {
		// Collected is left plus used minus what the theme gave: with 2 nets given, 1 left and 3
		// used, 2 were collected.
		int netCollected = boostUsages.noOfNetBoost + boostUsages.noOfNetBoostUsed - themeNetBoost;
		int speedCollected = boostUsages.noOfSpeedBoost + boostUsages.noOfSpeedBoostUsed - themeSpeedBoost;
		int multiplierCollected = boostUsages.noOfMultiplierBoost + boostUsages.noOfMultiplierBoostUsed - themeMultiplierBoost;
		// noOfCoins is -1 until the game reports coins, so 0 is shown then.
		int coins = Math.max(noOfCoins, 0);

		Intent intent = new Intent(this, GameOverPopup.class);
		intent.putExtra("collected_coins", coins);
		// The total stored in the first row of tbl_coins goes to the popup next to this game's
		// coins.
		intent.putExtra("final_coins", (Integer) CommonTools.dbObj.selectData("SELECT totalCoins FROM tbl_coins", new String[] { "integer" }).get(0).get(0));
		intent.putExtra("no_of_net", isWin ? netCollected : boostUsages.noOfNetBoostUsed);
		intent.putExtra("no_of_speedo", isWin ? speedCollected : boostUsages.noOfSpeedBoostUsed);
		intent.putExtra("no_of_multiplier", isWin ? multiplierCollected : boostUsages.noOfMultiplierBoostUsed);
		intent.putExtra("no_of_oxygen", noOfOxygen);
		intent.putExtra("result", isWin ? "win" : "lose");
		intent.putExtra("reason", reason);
		intent.putExtra("level", currentLevel);
		intent.putExtra("theme", currentTheme);
		intent.putExtra("coin_earned", coinEarned);

		HashMap<String, BoostLogDS> boostsLogsDS = new HashMap<String, BoostLogDS>();
		boostsLogsDS.put(BoostLogDS.BOOST_TYPE_NET, new BoostLogDS(BoostLogDS.BOOST_TYPE_NET, netCollected, boostUsages.noOfNetBoostUsed));
		boostsLogsDS.put(BoostLogDS.BOOST_TYPE_SPEED, new BoostLogDS(BoostLogDS.BOOST_TYPE_SPEED, speedCollected, boostUsages.noOfSpeedBoostUsed));
		boostsLogsDS.put(BoostLogDS.BOOST_TYPE_MULTIPLIER, new BoostLogDS(BoostLogDS.BOOST_TYPE_MULTIPLIER, multiplierCollected, boostUsages.noOfMultiplierBoostUsed));
		// Oxygen tanks are logged as both collected and used.
		boostsLogsDS.put(BoostLogDS.BOOST_TYPE_OXYGEN, new BoostLogDS(BoostLogDS.BOOST_TYPE_OXYGEN, noOfOxygen, noOfOxygen));
		boostsLogsDS.put(BoostLogDS.BOOST_TYPE_COIN, new BoostLogDS(BoostLogDS.BOOST_TYPE_COIN, coins));
		UsageLogger.logGameEndEvent(this, getLevelName(), Action.END, isWin ? UsageLogger.GAME_END_STATUS_WIN : UsageLogger.GAME_END_STATUS_LOSE,
				settingMode, diverDistanceInPct, 0, boostsLogsDS, getDuration());

		startActivity(intent);
	}
}
