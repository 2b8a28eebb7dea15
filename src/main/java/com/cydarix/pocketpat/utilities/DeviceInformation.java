/*
 * Returns the app's version name from the package manager, or an empty string when the package is
 * not found, and uses the ANDROID_ID from secure settings as the device identifier.
 */
package com.cydarix.pocketpat.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * 设备与应用版本信息
 */
public class DeviceInformation {

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 设备标识（新系统取不到IMEI，用ANDROID_ID）
	 */
	public static String getDeviceid(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
