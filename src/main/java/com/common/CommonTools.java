package com.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * Screen metrics shared by every screen, the one database, and small view helpers.
 */
public class CommonTools {

	public static int SCREEN_WIDTH, SCREEN_HEIGHT, TOP_MARGIN, LEFT_MARGIN, ADMOB_HEIGHT;
	public static float TEXT_SIZE;
	public static DataBaseHelper dbObj;

	// The Application that dbObj was opened with.
	private static Context dbContext;

	/**
	 * Reads the display size of the given context. The Application's call (isApplication true)
	 * opens the database; a screen's call never does.
	 */
	public static void init(Context context, boolean isApplication) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		SCREEN_WIDTH = metrics.widthPixels;
		SCREEN_HEIGHT = metrics.heightPixels;
		// In sp: about a thirtieth of the screen height.
		TEXT_SIZE = SCREEN_HEIGHT / 30f / metrics.density;
		ADMOB_HEIGHT = (int) (50 * metrics.density);
		if (isApplication && dbContext != context) {
			// A new Application (a new test under Robolectric) gets its own database.
			if (dbObj != null)
				dbObj.close();
			dbContext = context;
			dbObj = new DataBaseHelper(context);
		}
	}

	public static void setShadowOnText(TextView v) {
		v.setShadowLayer(2f, 2f, 2f, Color.BLACK);
	}

	/**
	 * Puts a copy of lbl drawn as an outline of the given colour and stroke width behind it in
	 * layout. lbl's layout params and text must be set first.
	 */
	public static void setBorder(TextView lbl, RelativeLayout layout, float textSize, String colour,
			float strokeWidth) {
		TextView border = new TextView(lbl.getContext());
		border.setLayoutParams(lbl.getLayoutParams());
		border.setText(lbl.getText());
		border.setGravity(lbl.getGravity());
		border.setTypeface(lbl.getTypeface());
		border.setTextSize(textSize);
		border.setTextColor(Color.parseColor(colour));
		border.getPaint().setStyle(Paint.Style.STROKE);
		border.getPaint().setStrokeWidth(strokeWidth);
		layout.addView(border, layout.indexOfChild(lbl));
	}

	public static void printMessageOnScreen(String msg) {
		Log.d("SharkAttack", msg);
	}

	/**
	 * A number from min to max, both included.
	 */
	public static int showRandomInteger(int min, int max, Random random) {
		return min + random.nextInt(max - min + 1);
	}
}
