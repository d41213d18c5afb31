// Stand-in for the maker's games SDK entry point: hands out the one SDK instance.
package in.veltafen.games.impl;

import in.veltafen.games.GamesSDK;

public class GamesSDKImpl {

	private static final GamesSDK sdk = new GamesSDK();

	public static GamesSDK getGamesSdk() {
		return sdk;
	}
}
