// Stand-in for the SessionM SDK's activity tracker: knows which activity is in front and whether it is paused.
package com.sessionm.api.ext;

import android.app.Activity;

public class SessionM {

	private static final SessionM instance = new SessionM();

	private Activity current;
	private boolean paused;

	public static SessionM getInstance() {
		return instance;
	}

	public synchronized void onActivityStart(Activity activity) {
		current = activity;
		paused = false;
	}

	public synchronized void onActivityPause(Activity activity) {
		if (current == activity) {
			paused = true;
		}
	}

	public synchronized void onActivityStop(Activity activity) {
		if (current == activity) {
			current = null;
		}
	}
}
