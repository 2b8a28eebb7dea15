// Stand-in for the JPush SDK's JPushInterface (push service): init registers this device with an id made here; no push connection.
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

public class JPushInterface {
	/** 用户点开通知时推送服务发出的广播 */
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	/** 通知附带的自定义内容（JSON 文本） */
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static String registrationID = "";

	/** 注册本设备，得到注册ID */
	public static void init(Context context) {
		registrationID = UUID.randomUUID().toString().replace("-", "");
	}

	/** 未注册到推送服务时为空串 */
	public static String getRegistrationID(Context context) {
		return registrationID;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
