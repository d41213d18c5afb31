// Stand-in for the maker's games SDK application base: keeps the app's store and starts its logger.
package in.veltafen.games.impl;

import android.app.Application;

import in.veltafen.logger.StoreInterface;

public abstract class GamesUtilApp extends Application {

	protected StoreInterface store;

	public void onCreate(StoreInterface store) {
		super.onCreate();
		this.store = store;
		initializeLogger();
	}

	public abstract void initializeLogger();
}
