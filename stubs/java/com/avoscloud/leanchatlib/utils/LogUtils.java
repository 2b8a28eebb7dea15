// Stand-in for the chat UI library's LogUtils.
package com.avoscloud.leanchatlib.utils;

import android.util.Log;

public class LogUtils {
	public static void i(String msg) {
		Log.i("leanchatlib", msg);
	}
}
