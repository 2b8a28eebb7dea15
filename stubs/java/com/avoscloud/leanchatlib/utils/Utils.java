// Stand-in for the chat UI library's Utils: the one-line preview of a message (all messages here are text).
package com.avoscloud.leanchatlib.utils;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMMessage;

public class Utils {
	public static CharSequence getMessageeShorthand(Context context, AVIMMessage message) {
		return message.getContent();
	}
}
