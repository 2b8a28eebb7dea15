/*
 * Initializes image loading, JPush, the Baidu map SDK and LeanCloud at app start, and keeps login
 * state in statics. setUserSetting updates userSetting, isLogin, userId and the address map
 * together.
 */
package com.cydarix.pocketpat.global;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.avos.avoscloud.AVOSCloud;
import com.baidu.mapapi.SDKInitializer;
import com.cydarix.pocketdoc.model.UserAddress;
import com.cydarix.pocketdoc.model.UserSetting;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用程序入口：保存登录状态、当前用户与本地地址缓存，并初始化各SDK
 */
public class IUEApplication extends Application {
	// LeanCloud 应用标识（占位）
	private static final String LEANCLOUD_APP_ID = "LEANCLOUD_APP_ID";
	private static final String LEANCLOUD_APP_KEY = "LEANCLOUD_APP_KEY";

	private static IUEApplication instance;
	/**
	 * Application context, set in onCreate and null before it runs; DBController, IUETheme and
	 * PushConfig read it.
	 */
	public static Context iContext;

	/**
	 * volatile, so a login or logout on one thread is seen by reads on other threads.
	 */
	public static volatile boolean isLogin = false;
	/**
	 * 0 表示未登录
	 */
	public static volatile long userId = 0;
	private static UserSetting userSetting;
	/**
	 * 各业务当前选用的收货地址，键为 medicinal、clinic、care、cloud
	 */
	public static Map<String, UserAddress> mLocalAddress = new HashMap<String, UserAddress>();
	public static String city = "";
	public static String province = "";

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		iContext = getApplicationContext();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		JPushInterface.init(this);
		SDKInitializer.initialize(getApplicationContext());
		AVOSCloud.initialize(this, LEANCLOUD_APP_ID, LEANCLOUD_APP_KEY);
	}

	public static IUEApplication getInstance() {
		return instance;
	}

	public static UserSetting getUserSetting() {
		return userSetting;
	}

	/**
	 * 登录成功时保存用户信息；传 null 表示注销
	 */
	public static void setUserSetting(UserSetting setting) {
		userSetting = setting;
		if (setting == null) {
			isLogin = false;
			userId = 0;
			// Logout also drops the cached addresses, so the next user does not inherit them.
			mLocalAddress.clear();
		} else {
			isLogin = true;
			userId = setting.getUserID();
		}
	}

	public static String getToken() {
		if (userSetting == null || userSetting.getToken() == null) {
			// Returns an empty string, never null, when logged out or when there is no token.
			return "";
		}
		return userSetting.getToken();
	}
}
