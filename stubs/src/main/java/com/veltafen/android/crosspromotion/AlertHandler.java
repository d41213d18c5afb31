// Stand-in for the maker's alert helper: an AlertDialog with the given title, message, buttons and listeners.
package com.veltafen.android.crosspromotion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

public class AlertHandler {

	/**
	 * Left is the positive button, right the negative, middle the neutral; a null text leaves its button out.
	 */
	public static void showAlert(Activity activity, String title, String message, String leftBtnText,
			String rightBtnText, String middleBtnText, Drawable icon, DialogInterface.OnClickListener leftListener,
			DialogInterface.OnClickListener rightListener, DialogInterface.OnClickListener middleListener) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setIcon(icon)
				.setPositiveButton(leftBtnText, leftListener).setNegativeButton(rightBtnText, rightListener)
				.setNeutralButton(middleBtnText, middleListener).show();
	}
}
