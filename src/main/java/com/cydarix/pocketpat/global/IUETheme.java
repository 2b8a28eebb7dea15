/*
 * Looks up drawables and colors by resource name in the app package, so the theme depends on which
 * resources carry those names.
 */
package com.cydarix.pocketpat.global;

import android.content.res.ColorStateList;

import com.cydarix.pocketpat.android.R;

/**
 * 皮肤设置：按名字取当前主题的图片、颜色
 */
public class IUETheme {

	private static int getID(String name, String type) {
		// getIdentifier returns 0 for an unknown name, and getColorStateList then throws
		// Resources.NotFoundException.
		return IUEApplication.iContext.getResources().getIdentifier(name, type, IUEApplication.iContext.getPackageName());
	}

	/**
	 * 图片资源ID
	 */
	public static int getThemeImageID(String name) {
		return getID(name, "drawable");
	}

	/**
	 * 主题色（颜色值）
	 */
	public static int getThemeColorID() {
		return IUEApplication.iContext.getResources().getColor(R.color.theme_color);
	}

	public static ColorStateList getThemeColorID(String name) {
		return getColorStateList(name);
	}

	public static ColorStateList getColorStateList(String name) {
		return IUEApplication.iContext.getResources().getColorStateList(getID(name, "color"));
	}
}
