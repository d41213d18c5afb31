/*
 * Shows the leaderboard: a header and a list whose rows come from ListViewAdapter. The adapter is
 * given an UpdateListener that it calls once its fetched rows are in, and the callback only
 * redraws the list. alignComponents lays out the views found in initializeComponents as
 * percentages of the screen size.
 */
package in.veltafen.sharkattack;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.CommonTools;
import com.common.GlobalVariables;

import in.veltafen.logger.SharkAttackPersistentStore;
import in.veltafen.logger.UsageLogger;
import in.garnoria.sharkattacks.test.R;

/**
 * Class Name : LeaderBoardActivity Purpose : Lists the friends' scores with the user's own row;
 * the list is redrawn whenever the fetched board arrives.
 */
public class LeaderBoardActivity extends Activity {

	private TextView lblHeader;
	private ListView listLeaderBoard;
	private RelativeLayout.LayoutParams[] params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leaderboard_screen);
		initializeComponents();
		alignComponents();
		String previousScreen = SharkAttackPersistentStore.getInstance(this).getString(UsageLogger.PREVIOUS_SCREEN);
		// Logged only when the stored previous screen differs, so recreating this screen sends no
		// second open event.
		if (!"LEADERBOARD_SCREEN".equalsIgnoreCase(previousScreen)) {
			UsageLogger.LogScreenOpen("LEADERBOARD_SCREEN", previousScreen);
			SharkAttackPersistentStore.getInstance(this).setString(UsageLogger.PREVIOUS_SCREEN, "LEADERBOARD_SCREEN");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		lblHeader = null;
		listLeaderBoard = null;
		params = null;
	}

	public void initializeComponents() {
		if (GlobalVariables.fontGrobold == null)
			GlobalVariables.fontGrobold = Typeface.createFromAsset(getAssets(), "font/GROBOLD.ttf");
		lblHeader = (TextView) findViewById(R.id.LeaderBoard_lblHeader);
		listLeaderBoard = (ListView) findViewById(R.id.LeaderBoard_list);
		listLeaderBoard.setAdapter(new ListViewAdapter(this, new UpdateListener() {

			// If the callback comes after onDestroy has cleared listLeaderBoard, nothing is
			// redrawn; otherwise invalidateViews redraws the shown rows from the adapter's new
			// data.
			@Override
			public void onUpdate() {
				// Runs on the UI thread after the adapter took the fetched rows.
				if (listLeaderBoard != null)
					listLeaderBoard.invalidateViews();
			}
		}));
	}

	public void alignComponents() {
		params = new RelativeLayout.LayoutParams[2];
		// On a 720-pixel-high screen the header is 100 pixels tall at 21 from the top, the integer
		// division rounding each down.
		params[0] = new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH * 80 / 100, CommonTools.SCREEN_HEIGHT * 14 / 100);
		params[0].topMargin = CommonTools.SCREEN_HEIGHT * 3 / 100;
		params[0].leftMargin = CommonTools.SCREEN_WIDTH * 10 / 100;
		lblHeader.setLayoutParams(params[0]);
		lblHeader.setText(R.string.leaderboard_header_str);
		lblHeader.setGravity(Gravity.CENTER);
		lblHeader.setTextSize(CommonTools.TEXT_SIZE * 1.6f);
		lblHeader.setTextColor(Color.parseColor("#fff213"));
		lblHeader.setTypeface(GlobalVariables.fontGrobold);
		CommonTools.setShadowOnText(lblHeader);

		// Rows are drawn in black, so the list sits on a light panel.
		params[1] = new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH * 80 / 100, CommonTools.SCREEN_HEIGHT * 78 / 100);
		// The list starts at 19%, just below the header ending at 17%, and its 78% height stops 3%
		// above the bottom edge.
		params[1].topMargin = CommonTools.SCREEN_HEIGHT * 19 / 100;
		params[1].leftMargin = CommonTools.SCREEN_WIDTH * 10 / 100;
		listLeaderBoard.setLayoutParams(params[1]);
		listLeaderBoard.setBackgroundColor(Color.parseColor("#e0f4ff"));
	}
}
