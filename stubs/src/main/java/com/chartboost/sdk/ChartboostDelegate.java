// Stand-in for the Chartboost SDK's delegate: the questions and reports the SDK sends to the app.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public interface ChartboostDelegate {

	boolean shouldRequestInterstitialsInFirstSession();

	boolean shouldRequestInterstitial(String location);

	boolean shouldDisplayInterstitial(String location);

	void didShowInterstitial(String location);

	void didDismissInterstitial(String location);

	void didCloseInterstitial(String location);

	void didClickInterstitial(String location);

	void didCacheInterstitial(String location);

	boolean shouldRequestMoreApps();

	boolean shouldDisplayMoreApps();

	void didShowMoreApps();

	boolean shouldDisplayLoadingViewForMoreApps();

	void didDismissMoreApps();

	void didCloseMoreApps();

	void didClickMoreApps();

	void didCacheMoreApps();

	boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation confirmation);

	/**
	 * The stub's CBImpressionError has no constants, so only null fits; Chartboost's real enum
	 * names load failures.
	 */
	void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);

	void didFailToLoadMoreApps(CBError.CBImpressionError error);

	void didFailToRecordClick(String uri, CBError.CBClickError error);
}
