/*
 * Declares banner show and hide, interstitial display and back-key handling that an ad
 * implementation must provide.
 */
package in.veltafen.ads;

public interface AdsHandler
{
	void initAds(boolean preLoadstitial);

	void showAdds(int verticalAlign, int horizontalAlign);

	void hideAdds();

	void showInterstitial();

	void keyBackPressed();

}//end{AdsHandler}
