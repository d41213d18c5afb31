/*
 * Application subclass that keeps a static reference to itself so that code without a Context can
 * reach the app and its preferences. onCreate stores the instance before calling the parent setup
 * with the persistent store, then resets the shared +1 listener and initialises CommonTools. The
 * remaining static and instance methods return the single +1 listener, the stored +1 flag,
 * configuration strings from resources and the logger setup.
 */
package in.veltafen.sharkattack;

import android.app.Application;
import android.content.Context;

import com.common.CommonTools;

import in.veltafen.games.impl.GamesUtilApp;
import in.veltafen.logger.Plateform;
import in.veltafen.logger.SharkAttackPersistentStore;
import in.veltafen.logger.SpiceLoggerAgent;
import in.veltafen.logger.UsageLogger;
import in.garnoria.sharkattacks.test.R;

public class SharkAttackApplication extends GamesUtilApp {

	private static SharkAttackApplication appInstance;




	public static GamesUtilApp getApp() {
		return SharkAttackApplication.getSharkAttackApp();
	}

	@Override
	public void onCreate() {
		// Assigned before super.onCreate, so getContext and the static getters already return this
		// object if the parent setup calls back into initializeLogger.
		appInstance = this;
		super.onCreate(SharkAttackPersistentStore.getInstance(this)) ;

		plusOneListener = null;

		CommonTools.init(this, true);


	}

	public static Application getContext() {
		return appInstance ;
	}

	private static PlusOneStatusChangeListenerImpl plusOneListener = null ;

	/**
	 * One listener is shared by all callers. Each call overwrites its screen name and clears its
	 * dialog, so the last caller's values are the ones in effect.
	 */
	public static PlusOneStatusChangeListenerImpl getPlusOneStatusChangeListener(String screenName) {
		if(plusOneListener==null) {
			plusOneListener = new PlusOneStatusChangeListenerImpl() ;
		}
		plusOneListener.setScreenName(screenName);
		plusOneListener.setAlertDialog(null);
		return plusOneListener ;
	}



	public static boolean getPlusStatus() {

		// Reads the flag that PlusOneStatusChangeListenerImpl writes, and returns false when it
		// has never been stored.
		return appInstance.getSharedPreferences(appInstance.getPackageName(),Context.MODE_PRIVATE).getBoolean(PlusOneStatusChangeListenerImpl.KEY_PLUS_ONE_DONE, false);
	}

	public String getFbAppId()
	{
		return getString(R.string.fbappid);
	}

	public String getParseAppId()
	{
		return getString(R.string.parse_app_id);
	}

	public String getParseClientKey()
	{
		return getString(R.string.parse_client_key);
	}

	public static SharkAttackApplication getSharkAttackApp() {
		return appInstance;
	}

	@Override
	public void initializeLogger() {
		SpiceLoggerAgent.init(Plateform.getInstance(),SharkAttackPersistentStore.getInstance(getContext()),UsageLogger.getPowerArray());
	}



}
