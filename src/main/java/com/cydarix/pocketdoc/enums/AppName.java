/*
 * Client application names: each constant pairs an integer code with a display name, with Unknown
 * at 0 and AndroidPat, the Android patient app, at 1.
 */
package com.cydarix.pocketdoc.enums;

/**
 * 应用名称
 */
public enum AppName {
	Unknown(0,""),
	AndroidPat(1,"安卓病人端");

	private final int Value;
	private final String DisplayName;

	public int getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	private AppName(int value, String displayName) {
		this.Value = value;
		this.DisplayName = displayName;
	}
}
