// Stand-in for the MoPub SDK banner view: an empty frame that keeps its ad unit (there is no ad server to fill it).
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {

	private String adUnitId;

	public MoPubView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * No ad server answers, so the banner stays empty.
	 */
	public void loadAd() {
	}

	public void destroy() {
		adUnitId = null;
	}
}
