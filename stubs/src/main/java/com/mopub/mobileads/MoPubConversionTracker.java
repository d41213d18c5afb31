// Stand-in for the MoPub SDK's install tracker: marks the app's first open as reported, once.
package com.mopub.mobileads;

import android.content.Context;

public class MoPubConversionTracker {

	public void reportAppOpen(Context context) {
		context.getSharedPreferences("mopubSettings", Context.MODE_PRIVATE).edit()
				.putBoolean(context.getPackageName() + " tracked", true).apply();
	}
}
