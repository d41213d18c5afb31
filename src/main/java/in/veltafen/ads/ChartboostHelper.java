/*
 * Wraps the shared Chartboost instance in static methods that pass on activity lifecycle events,
 * cache interstitials at three named locations, and show them subject to InterstitialHelper's
 * cooldown. initFullScreen is the entry point. It builds a delegate that allows every interstitial
 * request and display and declines more-apps, then passes it to init, which stores the app id and
 * signature. The stored appId acts as a switch: while it is null, the lifecycle methods only log
 * and showIntrestitial returns false. After each shown interstitial, the delegate re-caches any
 * empty location and restarts the cooldown.
 */
package in.veltafen.ads;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

public class ChartboostHelper {

	/**
	 * Set by init; while it is null, the lifecycle and show methods skip the SDK.
	 */
	private static String appId = null;
	private static String appSig = null;
	/**
	 * Location names used as cache keys; caching and showing must use the same strings.
	 */
	public static String CB_LOCATION_P1 = "LOCATION_P1";
	public static String CB_LOCATION_P2 = "LOCATION_P2";
	public static String CB_LOCATION_P3 = "LOCATION_P3";

	public static void onStart(Activity activity) {
		if (ChartboostHelper.appId != null) {
			Chartboost.sharedChartboost().onStart(activity);
		}
		Log.v("DEBUG", "chartboost START called" + activity);
	}

	public static void stop(Activity activity) {
		if (ChartboostHelper.appId != null) {
			Chartboost.sharedChartboost().onStop(activity);
		}
		Log.v("DEBUG", "chartboost STOP called" + activity);
	}

	public static void destroy(Activity activity) {
		if (ChartboostHelper.appId != null) {
			Chartboost.sharedChartboost().onDestroy(activity);
		}

		Log.v("DEBUG", "chartboost DESTROY called: " + activity);
	}

	/**
	 * Returns false without consulting Chartboost when no app id is set; otherwise it returns the
	 * SDK's result.
	 */
	public static boolean onBackPressed(Activity activity) {
		boolean status = false;
		Log.v("DEBUG", "chartboost BACK_PRESSED called");
		if (ChartboostHelper.appId != null) {
			status = Chartboost.sharedChartboost().onBackPressed();
		}

		return status;
	}

	/**
	 * Stores the credentials first so the other static methods see them; a null cbAppId skips SDK
	 * setup entirely.
	 */
	private static void init(Activity activity, String cbAppId,
			String cbAppSig, ChartboostDelegate delegatee) {
		ChartboostHelper.appId = cbAppId;
		ChartboostHelper.appSig = cbAppSig;
		if (ChartboostHelper.appId != null) {
			initCB(activity, delegatee);
		}
		Log.v("DEBUG", "chartboost INIT called" + activity);
	}

	/**
	 * Configures the SDK with the credentials and delegate, then starts the session and requests a
	 * cache for each of the three locations.
	 */
	private static void initCB(Activity activity, ChartboostDelegate delegate) {
		Log.d("DEBUG", "CReating new Chartboost obj");
		Chartboost cb = Chartboost.sharedChartboost();
		cb.onCreate(activity, ChartboostHelper.appId,
				ChartboostHelper.appSig, delegate);
		cb.startSession();
		cb.onStart(activity);
		cb.cacheInterstitial(CB_LOCATION_P1);
		cb.cacheInterstitial(CB_LOCATION_P2);
		cb.cacheInterstitial(CB_LOCATION_P3);

	}

	/**
	 * Requests only the locations that have no cached ad, so repeated calls do not re-request ads
	 * already held.
	 */
	public static void cacheInterstitial() {
		Chartboost cb = Chartboost.sharedChartboost();
		if (cb != null) {
			if (!cb.hasCachedInterstitial(CB_LOCATION_P1)) {
				cb.cacheInterstitial(CB_LOCATION_P1);
			}

			if (!cb.hasCachedInterstitial(CB_LOCATION_P2)) {
				cb.cacheInterstitial(CB_LOCATION_P2);
			}

			if (!cb.hasCachedInterstitial(CB_LOCATION_P3)) {
				cb.cacheInterstitial(CB_LOCATION_P3);
			}
		}
	}

	/**
	 * Shows only if an app id is set, the location is non-null and cached, and the cooldown has
	 * passed; returns whether the show was requested. For example, a cached P1 ad 30 s after the
	 * last interstitial returns false, because 30000 ms is under the 60000 ms gap.
	 */
	public static boolean showIntrestitial(String CB_LOCATION) {
		boolean isShown = false;
		if (appId != null && CB_LOCATION != null
				&& Chartboost.sharedChartboost()
						.hasCachedInterstitial(CB_LOCATION)) {
			if (InterstitialHelper.adAllowed()) {
				Log.v("DEBUG", "showing interstitial");
				Chartboost.sharedChartboost().showInterstitial(CB_LOCATION);
				isShown = true;
			}
		}
		return isShown;
	}

	/**
	 * Unlike showIntrestitial, this checks neither appId nor the cooldown.
	 */
	public static boolean hasInterstitial(String CB_LOCATION) {
		return Chartboost.sharedChartboost().hasCachedInterstitial(CB_LOCATION);
	}

	public static void initFullScreen(Activity ctx, String cbAppId,
			String cbAppSig) {
		// Lets Chartboost request and display interstitials at any location, including in the
		// first session, and turns off more-apps requests and display.
		ChartboostDelegate cbDelegate = new ChartboostDelegate() {
			@Override
			public boolean shouldRequestInterstitialsInFirstSession() {
				return true;
			}

			@Override
			public boolean shouldRequestInterstitial(String location) {
				return true;
			}

			@Override
			public boolean shouldDisplayInterstitial(String location) {

				return true;
			}

			@Override
			public void didShowInterstitial(String location) {
				Log.v("DEBUG", "didShowInterstitial " + location);
				// Refills the cache for the location just used and restarts the shared cooldown,
				// so neither network shows another ad within 60 s.
				ChartboostHelper.cacheInterstitial();
				InterstitialHelper.interstitialDisplayed();
			}

			public void didFailToLoadInterstitial(String location) {
				Log.v("DEBUG", "didFailToLoadInterstitial " + location);
			}

			@Override
			public void didDismissInterstitial(String location) {
				Log.v("DEBUG", "didDismissInterstitial");
			}

			@Override
			public void didCloseInterstitial(String location) {
				Log.v("DEBUG", "didCloseInterstitial");
			}

			@Override
			public void didClickInterstitial(String location) {
				Log.v("DEBUG", "didClickInterstitial");
			}

			@Override
			public void didCacheInterstitial(String location) {
				Log.v("DEBUG", "didCacheInterstitial: " + location);
			}

			@Override
			public boolean shouldRequestMoreApps() {
				return false;
			}

			@Override
			public boolean shouldDisplayMoreApps() {
				return false;
			}

			@Override
			public void didShowMoreApps() {
				Log.v("DEBUG", "didShowMoreApps");
			}

			@Override
			public boolean shouldDisplayLoadingViewForMoreApps() {
				return false;
			}

			public void didFailToLoadMoreApps() {
				Log.v("DEBUG", "didFailToLoadMoreApps ");
			}

			@Override
			public void didDismissMoreApps() {
				Log.v("DEBUG", "didDismissMoreApps");
			}

			@Override
			public void didCloseMoreApps() {
				Log.v("DEBUG", "didCloseMoreApps");
			}

			@Override
			public void didClickMoreApps() {
				Log.v("DEBUG", "didClickMoreApps");
			}

			@Override
			public void didCacheMoreApps() {
				Log.v("DEBUG", "didCacheMoreApps");
			}

			public void didFailToLoadUrl(String location) {
				Log.v("DEBUG", "didFailToLoadUrl: " + location);
			}

			@Override
			public boolean shouldPauseClickForConfirmation(
					Chartboost.CBAgeGateConfirmation confirmation) {

				return false;
			}

			@Override
			public void didFailToLoadInterstitial(String location,
					CBError.CBImpressionError error) {

			}

			@Override
			public void didFailToLoadMoreApps(CBError.CBImpressionError error) {

			}

			@Override
			public void didFailToRecordClick(String uri, CBError.CBClickError error) {

			}
		};

		// Exceptions during setup are printed and not rethrown, so building the InterstitialHelper
		// continues.
		try {
			init(ctx, cbAppId, cbAppSig, cbDelegate);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
