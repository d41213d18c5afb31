/*
 * Chooses which network shows a full-screen ad and enforces one cooldown shared by both networks.
 * showInterstitial tries Chartboost locations P1 and P2, then a loaded MoPub interstitial, then
 * Chartboost P3. It logs which one was used, or that none was ready. The MoPub ad is reloaded
 * after each dismissal. Both networks stamp interstitialDisplayTimeStamp when they show, and
 * adAllowed compares that stamp against a 60-second gap.
 */
package in.veltafen.ads;

import android.app.Activity;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import in.veltafen.logger.SpiceLoggerAgent;

public class InterstitialHelper implements MoPubInterstitial.InterstitialAdListener {

	private MoPubInterstitial moPubInterstitial;
	private boolean interstitialLoaded = false;
	/**
	 * Static, so the cooldown is shared by all instances and by ChartboostHelper; the starting
	 * value of zero lets the first ad show at once.
	 */
	private static long interstitialDisplayTimeStamp = 0;
	private static final int INTERSTITIAL_DISPLAY_GAP = 60 * 1000;

	public InterstitialHelper(Activity activity, String intersitialId,
			String cbId, String cbSig) {
		moPubInterstitial = new MoPubInterstitial(activity, intersitialId);
		moPubInterstitial.setInterstitialAdListener(this);
		ChartboostHelper.initFullScreen(activity, cbId, cbSig);

	}

	/**
	 * Cache state alone picks the branch; the cooldown is checked inside showIntrestitial for
	 * Chartboost, or here for MoPub.
	 */
	public void showInterstitial() {
		if (ChartboostHelper
				.hasInterstitial(ChartboostHelper.CB_LOCATION_P1)) {
			ChartboostHelper
					.showIntrestitial(ChartboostHelper.CB_LOCATION_P1);
			SpiceLoggerAgent.logCustomEvent("Interstitial_shown",
					"ChartBoost_Location_1");
		} else if (ChartboostHelper
				.hasInterstitial(ChartboostHelper.CB_LOCATION_P2)) {
			ChartboostHelper
					.showIntrestitial(ChartboostHelper.CB_LOCATION_P2);
			SpiceLoggerAgent.logCustomEvent("Interstitial_shown",
					"ChartBoost_Location_2");
		} else if (interstitialLoaded && adAllowed()) {
			moPubInterstitial.show();
			SpiceLoggerAgent.logCustomEvent("Interstitial_shown", "MopUb");
		} else if (ChartboostHelper
				.hasInterstitial(ChartboostHelper.CB_LOCATION_P3)) {
			ChartboostHelper
					.showIntrestitial(ChartboostHelper.CB_LOCATION_P3);
			SpiceLoggerAgent.logCustomEvent("Interstitial_shown",
					"ChartBoost_Location_3");
		} else {
			SpiceLoggerAgent.logCustomEvent("Interstitial_NotShown",
					"Not_Ready_To_Show_Ads");
		}

	}

	public boolean onBackpressed(Activity activity) {
		return ChartboostHelper.onBackPressed(activity);

	}

	public void destroy(Activity activity) {
		moPubInterstitial.destroy();
		ChartboostHelper.destroy(activity);
	}

	protected void requestInterstitial() {
		// Clears the flag so MoPub is skipped until onInterstitialLoaded reports the new ad.
		interstitialLoaded = false;
		moPubInterstitial.load();
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {

	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		// Starts loading the next MoPub ad as soon as the current one is closed.
		requestInterstitial();

	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		interstitialLoaded = true;

	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
		interstitialDisplayed();
	}

	public static void interstitialDisplayed() {
		interstitialDisplayTimeStamp = System.currentTimeMillis();
	}

	/**
	 * Example: after a show at t=0, a call at t=45000 ms gives a difference of 45000, which is not
	 * over 60000, so it returns false; at t=60001 it returns true. Exactly 60000 still returns
	 * false.
	 */
	public static boolean adAllowed() {

		boolean isAllowed = false;

		if ((System.currentTimeMillis() - interstitialDisplayTimeStamp) > INTERSTITIAL_DISPLAY_GAP) {
			System.out.println("Ad Allowed");
			isAllowed = true;
		} else {
			System.out.println("Ad Not Allowed RIght Now");
			isAllowed = false;
		}
		return isAllowed;
	}

}
