/*
 * Implements StoreInterface over the app's default SharedPreferences as a single shared instance.
 * Each setter opens an editor and commits one key. Getters return the caller's default when the
 * key is absent, and getString returns null in that case. The app version is read once at
 * construction and is used to scope the A/B tag key to the installed version.
 */
package in.veltafen.logger;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

public class SharkAttackPersistentStore implements StoreInterface {
	private SharedPreferences pref;
	private static SharkAttackPersistentStore instance;

	/**
	 * Only the context from the first call is used. Later calls return the existing instance and
	 * ignore their argument.
	 */
	public static SharkAttackPersistentStore getInstance(Context context) {
		if (instance == null)
			instance = new SharkAttackPersistentStore(context);
		return instance;
	}

	private String appVersion;

	private SharkAttackPersistentStore(Context context) {
		pref = PreferenceManager.getDefaultSharedPreferences(context);
		appVersion = getAppVersion(context);
	}

	@Override
	public void setInteger(String key, int val) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(key, val);
		// commit() writes synchronously before returning, so a read right after this call sees the
		// new value.
		editor.commit();

	}

	@Override
	public int getInteger(String key, int defVal) {
		return pref.getInt(key, defVal);
	}

	@Override
	public void setBoolean(String key, boolean val) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, val);
		editor.commit();

	}

	@Override
	public boolean getBoolean(String key, boolean defVal) {
		return pref.getBoolean(key, defVal);
	}

	@Override
	public void setString(String key,String val) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, val);
		editor.commit();

	}

	@Override
	public String getString(String key) {
		// With no default value passed, an unset key comes back as null.
		return pref.getString(key, null);
	}

	@Override
	public String getABTag() {
		// The key is built from the version, so version "2.1" reads "2.1_AB_TAG". When nothing is
		// stored there, the result is "DEFAULT".
		String tag = getString(appVersion + "_AB_TAG");
		if(tag==null){
			tag = "DEFAULT";
		}
		return tag;
	}

	/**
	 * On any exception from the package lookup, the stack trace is printed and "1.0" is used as
	 * the version.
	 */
	private String getAppVersion(Context appContext) {
		String versionName;
		try {
			PackageManager packageManager = appContext.getPackageManager();
			String name = appContext.getPackageName();
			PackageInfo pInfo;
			pInfo = packageManager.getPackageInfo(name, 0);
			versionName = pInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			versionName = "1.0";
		}

		return versionName;

	}

}
