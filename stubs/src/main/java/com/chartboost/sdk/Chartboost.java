// Stand-in for the Chartboost SDK: interstitials cached per location (on the main looper), each shown once, closed by Back.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;

public class Chartboost {

	public interface CBAgeGateConfirmation {
	}

	private static final Chartboost shared = new Chartboost();

	private ChartboostDelegate delegate;
	private final HashSet<String> cached = new HashSet<String>();
	private String showing;

	public static Chartboost sharedChartboost() {
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		this.delegate = delegate;
	}

	/** No ad server keeps sessions: nothing to report. */
	public void startSession() {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
		showing = null;
	}

	/**
	 * Back closes a showing interstitial and is consumed; otherwise the app handles it.
	 */
	public boolean onBackPressed() {
		String location = showing;
		if (location == null) {
			return false;
		}
		showing = null;
		delegate.didDismissInterstitial(location);
		delegate.didCloseInterstitial(location);
		return true;
	}

	public void cacheInterstitial(final String location) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (delegate.shouldRequestInterstitial(location)) {
					cached.add(location);
					delegate.didCacheInterstitial(location);
				}
			}
		});
	}

	public boolean hasCachedInterstitial(String location) {
		return cached.contains(location);
	}

	public void showInterstitial(String location) {
		if (cached.contains(location) && delegate.shouldDisplayInterstitial(location)) {
			cached.remove(location);
			showing = location;
			delegate.didShowInterstitial(location);
		}
	}
}
