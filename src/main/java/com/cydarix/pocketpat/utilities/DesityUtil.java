/*
 * Reads the screen size and density from the context's display metrics and uses the density to
 * convert between dp and pixels.
 */
package com.cydarix.pocketpat.utilities;

import android.content.Context;

/**
 * 屏幕尺寸与密度换算
 */
public class DesityUtil {

	public static int getWindowsWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getWindowsHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds positive values to the nearest pixel; e.g. 3dp at
		// density 1.5 is 4.5 + 0.5, which gives 5.
		return (int) (dpValue * getDensity(context) + 0.5f);
	}

	public static float pixelToDp(Context context, float pxValue) {
		return pxValue / getDensity(context);
	}
}
