/*
 * Wraps one private SharedPreferences file in a lazily built singleton. init stores the
 * application context and drops any existing instance, so the next getInstance builds a new one on
 * that context; getInstance needs init first, since context_ is null until then.
 */
package com.cz.xfqc_seller;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置 (SharedPreferences). SellerApplication gives it its context with init before any
 * screen runs.
 */
public class PreferencesManager {
	private static final String PREFS_NAME = "xfqc_seller_prefs";
	/**
	 * Package-private so WelcomeActivity in the same package can write the same key that
	 * getFirstTime reads.
	 */
	static final String KEY_FIRST_TIME = "first_time";

	private static Context context_;
	private static PreferencesManager instance_;

	private final SharedPreferences sp;

	private PreferencesManager(Context context) {
		sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized void init(Context context) {
		context_ = context.getApplicationContext();
		instance_ = null;
	}

	public static synchronized PreferencesManager getInstance() {
		if (instance_ == null) {
			instance_ = new PreferencesManager(context_);
		}
		return instance_;
	}

	/** True until the welcome screen has stored "first_time" = false. */
	public boolean getFirstTime() {
		return sp.getBoolean(KEY_FIRST_TIME, true);
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		// Every write uses commit, which saves synchronously on the calling thread; its success
		// result is ignored.
		sp.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public void putInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	/** Removes one key. */
	public void clearData(String key) {
		sp.edit().remove(key).commit();
	}
}
