/*
 * Implements the ad contract with a MoPub banner inside an activity's RelativeLayout and an
 * InterstitialHelper for full-screen ads. initAds must run first. It posts initMyAds to the UI
 * thread, which creates the banner hidden, loads it, attaches it to the layout and builds the
 * interstitial helper. Until then, showAdds, hideAdds and keyBackPressed do nothing, and
 * showInterstitial only logs. Every view change is posted to the UI thread through runOnUiThread.
 */
package in.veltafen.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubConversionTracker;
import com.mopub.mobileads.MoPubView;

import in.veltafen.logger.SpiceLoggerAgent;

public class AndroidAdsHandler implements AdsHandler {

	private MoPubView moPubView;
	private Activity mainActivity;
	String addUnitId;
	String interstitialId;
	String cbId;
	String cbSig;
	InterstitialHelper interstitialHelper;
	int adLayoutId;

	public AndroidAdsHandler(Activity activity, String bannerAdId,
							 String interstitialId, int adLayoutId, String cbId, String cbSig) {
		this.mainActivity = activity;
		this.addUnitId = bannerAdId;
		this.interstitialId = interstitialId;
		this.cbId = cbId;
		this.cbSig = cbSig;
		this.adLayoutId = adLayoutId;
		// Reports the app open to MoPub conversion tracking once for each handler created.
		new MoPubConversionTracker().reportAppOpen(activity);
	}

	@Override
	public void initAds(final boolean loadInterstitial) {
		this.mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initMyAds(loadInterstitial);
			}
		});
	}

	private void initMyAds(boolean loadInterstitial) {
		moPubView = new MoPubView(mainActivity);
		moPubView.setAdUnitId(addUnitId);
		moPubView.setVisibility(View.INVISIBLE);
		moPubView.loadAd();
		moPubView.setId(12345);
		// The view found by adLayoutId must be a RelativeLayout, or the cast throws
		// ClassCastException; an id with no view gives null, and addView then throws.
		RelativeLayout lay = (RelativeLayout) mainActivity
				.findViewById(this.adLayoutId);
		lay.addView(moPubView);
		// Creating the helper also initializes Chartboost with cbId and cbSig.
		interstitialHelper = new InterstitialHelper(mainActivity,
				interstitialId, cbId, cbSig);
		if (loadInterstitial) {
			interstitialHelper.requestInterstitial();
		}

	}

	/**
	 * Either part may still be null if initAds never ran, so each is checked first.
	 */
	public void destroy() {
		if (moPubView != null) {
			moPubView.destroy();
		}
		if (interstitialHelper != null) {
			interstitialHelper.destroy(this.mainActivity);
		}
	}

	/**
	 * Each argument is passed to addRule as a RelativeLayout verb. For example,
	 * ALIGN_PARENT_BOTTOM with CENTER_HORIZONTAL places the banner at the bottom centre; the new
	 * params replace any earlier ones.
	 */
	private void setAddsPosition(int verticalAlignment, int horizontalAlignment) {
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(verticalAlignment);
		rlp.addRule(horizontalAlignment);
		moPubView.setLayoutParams(rlp);
	}

	@Override
	public void showAdds(final int verticalAlign, final int horizontalAlign) {
		if (moPubView != null) {
			mainActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setAddsPosition(verticalAlign, horizontalAlign);
					// Reloads the ad on every show, then reveals the banner only if it was hidden.
					moPubView.loadAd();
					if (moPubView.getVisibility() == View.INVISIBLE) {
						moPubView.setVisibility(View.VISIBLE);
					}
				}
			});
		}

	}

	@Override
	public void hideAdds() {
		if (moPubView != null) {
			mainActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (moPubView.getVisibility() == View.VISIBLE) {
						moPubView.setVisibility(View.INVISIBLE);
					}
				}
			});
		}

	}

	@Override
	public void showInterstitial() {
		// The request is logged even when no helper exists yet.
		SpiceLoggerAgent.logCustomEvent("Interstitial_requested",
				"Interstitial_requested");
		if (interstitialHelper != null) {
			interstitialHelper.showInterstitial();
		}
	}

	@Override
	public void keyBackPressed() {
		if (interstitialHelper != null) {
			interstitialHelper.onBackpressed(mainActivity);
		}
	}

}
