// Stand-in for the chat UI library's NotificationUtils: cancels the chat notification.
package com.avoscloud.leanchatlib.utils;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {
	/** 聊天通知的 id */
	private static final int CHAT_NOTIFICATION_ID = 1;

	public static void cancelNotification(Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(Constants.NOTOFICATION_TAG, CHAT_NOTIFICATION_ID);
	}
}
