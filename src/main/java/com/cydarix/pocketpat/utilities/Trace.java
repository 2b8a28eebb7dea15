package com.cydarix.pocketpat.utilities;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class Trace {

	public static final String TAG = "syc";
	/**
	 * Public and mutable; false silences d, i, w and e.
	 */
	public static boolean DEBUG = true;
	
	/**
	 * Send a DEBUG log message
	 * @param msg
	 */
	public static void d(String msg)
	{
		if(DEBUG){
			Log.d(TAG, msg);
		}
	}
	
	/**
	 * Send an info message, logged at WARN level
	 * @param msg
	 */
	public static void i(String msg)
	{
		if(DEBUG){
			Log.w(TAG, msg);
		}
	}
	
	public static void w(String msg)
	{
		if(DEBUG){
			Log.w(TAG, msg);
		}
	}
	
	public static void e(String msg)
	{
		if(DEBUG){
			Log.e(TAG, msg);
		}
	}
	/**
	 * Not gated by DEBUG, so toasts appear either way.
	 */
	public static void show(Context context, String msg){
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
