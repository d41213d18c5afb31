// Stand-in for the SessionM SDK's base activity: reports its start, pause and stop to the tracker.
package com.sessionm.api;

import android.app.Activity;

public class BaseActivity extends Activity {

	@Override
	protected void onStart() {
		super.onStart();
		com.sessionm.api.ext.SessionM.getInstance().onActivityStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.sessionm.api.ext.SessionM.getInstance().onActivityPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.sessionm.api.ext.SessionM.getInstance().onActivityStop(this);
	}
}
