/*
 * Records the outcome of a +1 button interaction and sends it to the usage logger. plusOneStatus
 * chooses an event value from the status flag and stores false under KEY_PLUS_ONE_DONE in the
 * preferences file named after the package, which SharkAttackApplication.getPlusStatus reads. It
 * then logs the event with the current screen name and cancels the attached dialog, if there is
 * one. The screen name and dialog are set beforehand through the setters.
 */
package in.veltafen.sharkattack;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import in.veltafen.logger.UsageLogger;

public class PlusOneStatusChangeListenerImpl {

	public static final String KEY_PLUS_ONE_DONE = "PLUS_ONE_DONE" ;

	public static final String PARAM_NAME_PLUS_ONE_STATUS = "PLUS_ONE_STATUS" ;
	public static final String PARAM_VAL_PLUS_ONE_STATUS_ADDED = "ADDED" ;
	public static final String PARAM_VAL_PLUS_ONE_STATUS_DID_NOT_ADD = "DID_NOT_ADD" ;
	public static final String PARAM_VAL_PLUS_ONE_STATUS_REMOVED = "REMOVED" ;
	public static final String PARAM_VAL_PLUS_ONE_STATUS_DID_NOT_REMOVE = "DID_NOT_REMOVE" ;

	public static final String EVENT_PLUS_ONE_BUTTON_CLICKED = "PLUS_ONE_BUTTON_CLICKED" ;


	private AlertDialog dialog;
	/**
	 * Stays empty until setScreenName is called, and is sent as the SCREEN_NAME value.
	 */
	private String screenName = "" ;

	/**
	 * Writes to the same package-named preferences file that SharkAttackApplication.getPlusStatus
	 * reads, using commit so the write is synchronous.
	 */
	private void recordUserPlusOneStatus(boolean plusOneDone) {
		SharedPreferences prefs = SharkAttackApplication.getContext().getSharedPreferences(SharkAttackApplication.getContext().getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean(KEY_PLUS_ONE_DONE, plusOneDone );
		// Commit the edits!
		prefsEditor.commit();
	}


	public void setScreenName(String name)  {
		screenName = name ;
	}
	public void setAlertDialog(AlertDialog dialog)  {
		this.dialog = dialog ;
	}


	public void plusOneStatus(int plusOneStatus, boolean status) {

		String eventVal ;
		// Both branches record false; only the logged event value differs (true gives REMOVED,
		// false gives DID_NOT_ADD).
		if(status==true)
		{
			//user has removed +1
			Log.d("GameCompletePopup", "User Removed +1");
			eventVal = PARAM_VAL_PLUS_ONE_STATUS_REMOVED ;

			recordUserPlusOneStatus(false);
		}
		else
		{
			//user did not have +1
			Log.d("GameCompletePopup", "User did not have +1");
			eventVal = PARAM_VAL_PLUS_ONE_STATUS_DID_NOT_ADD ;

			recordUserPlusOneStatus(false);

		}
		UsageLogger.logEvent(SharkAttackApplication.getContext(), EVENT_PLUS_ONE_BUTTON_CLICKED,
				"SCREEN_NAME", screenName,
				PARAM_NAME_PLUS_ONE_STATUS, eventVal) ;
		// Optional, because SharkAttackApplication.getPlusOneStatusChangeListener resets the
		// dialog to null each time.
		if(dialog != null) {
			dialog.cancel();
		}

	}
}
