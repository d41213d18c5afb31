package in.veltafen.logger;

import android.content.Context;

/**
 * What the logger needs from the app and its platform.
 */
public interface PlatformDependencies {

	/**
	 * The address each event's query string is appended to.
	 */
	String getServerUrl();

	Context getAppContext();

	String appName();

	/**
	 * Runs the task away from the caller's thread.
	 */
	void runInBackground(Runnable task);
}
