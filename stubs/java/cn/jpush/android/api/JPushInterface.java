// Stand-in for the JPush SDK's JPushInterface (push service): no push connection, so never registered.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	public static void init(Context context) {
	}

	/** 未注册到推送服务时为空串 */
	public static String getRegistrationID(Context context) {
		return "";
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
