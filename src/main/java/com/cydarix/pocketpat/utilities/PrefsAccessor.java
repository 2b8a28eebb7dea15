/*
 * Wraps one private preferences file that holds string and boolean values. Each getInstance builds
 * a new accessor over the application context. Every save commits synchronously before returning.
 */
package com.cydarix.pocketpat.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydarix.pocketpat.global.IUEApplication;

/**
 * 本地键值存储（SharedPreferences）
 */
public class PrefsAccessor {
	private final SharedPreferences prefs;

	private PrefsAccessor(Context context) {
		prefs = context.getSharedPreferences("pocketpat", Context.MODE_PRIVATE);
	}

	/**
	 * 每次取当前应用的Context，SharedPreferences本身由系统缓存
	 */
	public static PrefsAccessor getInstance() {
		return new PrefsAccessor(IUEApplication.iContext);
	}

	/**
	 * 不存在时返回null
	 */
	public String getString(String key) {
		return prefs.getString(key, null);
	}

	public void saveString(String key, String value) {
		// commit writes on the calling thread and returns only when the write is done.
		prefs.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void saveBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
}
