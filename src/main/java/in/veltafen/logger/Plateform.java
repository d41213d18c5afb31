/*
 * Gives the Android platform base this game's logging server URL, application context and display
 * name, through one shared instance.
 */
package in.veltafen.logger;

import android.content.Context;

import in.veltafen.logger.impl.AndroidPlatformDependencyImpl;
import in.veltafen.sharkattack.SharkAttackApplication;

public class Plateform extends AndroidPlatformDependencyImpl {

	private static Plateform instance;

	/**
	 * The instance is created on the first call and the same object is returned after that.
	 */
	public static PlatformDependencies getInstance() {
		if (instance == null)
			instance = new Plateform();
		return instance;
	}

	@Override
	public String getServerUrl() {
		return "http://logging.example/logmis?";
	}

	@Override
	public Context getAppContext() {
		// The context comes from the application class's static accessor, not from an activity.
		return SharkAttackApplication.getContext();
	}

	@Override
	public String appName() {
		return "Shark Attack";
	}

}
