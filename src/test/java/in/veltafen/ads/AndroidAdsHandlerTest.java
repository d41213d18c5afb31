/*
 * Tests the ad handler's banner visibility and the order of its interstitials: Chartboost
 * locations P1, P2 and P3, with a dialog ad placed before P3 when the loadMoPub flag is on, and at
 * least 60 s between any two shows. ads() gives the handler an activity whose content is a
 * RelativeLayout with id 7, runs queued main-looper work so the caches fill, records a display and
 * moves the clock 61 s on. The last two steps leave the shared gap timer in the same state at the
 * start of every test, whatever an earlier test left.
 */
package in.veltafen.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "in.veltafen.ads") // its System.currentTimeMillis then follows the test clock
public class AndroidAdsHandlerTest {

	/**
	 * sharedChartboost returns the one shared SDK object, so the cache checks see the effect of
	 * the handler's calls.
	 */
	private final Chartboost cb = Chartboost.sharedChartboost();
	private Activity activity;

	/** Ads over a RelativeLayout, caches filled, the shared 60 s gap (kept across tests) over. */
	private AndroidAdsHandler ads(boolean loadMoPub) {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout lay = new RelativeLayout(activity);
		// This id must equal the fourth constructor argument, which is how the handler finds the
		// layout it adds the banner to.
		lay.setId(7);
		activity.setContentView(lay);
		AndroidAdsHandler ads = new AndroidAdsHandler(activity, "banner", "inter", 7, "cbId", "cbSig");
		ads.initAds(loadMoPub);
		shadowOf(Looper.getMainLooper()).idle();
		InterstitialHelper.interstitialDisplayed();
		gap();
		return ads;
	}

	private static void gap() {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
	}

	@Test
	public void bannerShowsAndHidesAndChartboostGoesFirstWithGap() {
		AndroidAdsHandler ads = ads(true);
		RelativeLayout lay = activity.findViewById(7);
		View banner = lay.getChildAt(0);
		// The banner is expected to be the layout's first child and to start invisible.
		assertEquals(View.INVISIBLE, banner.getVisibility());
		ads.showAdds(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// getRules() is indexed by layout verb; TRUE at ALIGN_PARENT_BOTTOM shows the first
		// argument to showAdds became a rule on the banner.
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		ads.hideAdds();
		assertEquals(View.INVISIBLE, banner.getVisibility());

		ads.showInterstitial();
		// A shown interstitial leaves its location's cache empty, so false here means P1 was the
		// one shown.
		assertFalse(cb.hasCachedInterstitial(ChartboostHelper.CB_LOCATION_P1));
		ads.keyBackPressed();
		// After the handler's own back handling, the helper is expected to have nothing left to
		// close and to return false.
		assertFalse(ChartboostHelper.onBackPressed(activity));
		ads.showInterstitial(); // P2 is next, but within 60 s nothing shows
		assertTrue(cb.hasCachedInterstitial(ChartboostHelper.CB_LOCATION_P2));
		gap();
		ads.showInterstitial();
		assertFalse(cb.hasCachedInterstitial(ChartboostHelper.CB_LOCATION_P2));
		gap();
		// Both gaps have passed, and the P2 ad has been used, so this third call is expected to
		// show the dialog ad and leave P3 cached.
		ads.showInterstitial(); // then the loaded MoPub ad, before P3
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(cb.hasCachedInterstitial(ChartboostHelper.CB_LOCATION_P3));
	}

	@Test
	public void thirdLocationFollowsWhenMoPubHasNoAd() {
		// With the flag off the third call is expected to fall through to P3, which empties its
		// cache, and no dialog is ever created.
		AndroidAdsHandler ads = ads(false);
		ads.showInterstitial();
		gap();
		ads.showInterstitial();
		gap();
		ads.showInterstitial();
		assertFalse(cb.hasCachedInterstitial(ChartboostHelper.CB_LOCATION_P3));
		assertNull(ShadowDialog.getLatestDialog());
	}
}
