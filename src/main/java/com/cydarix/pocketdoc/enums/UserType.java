/*
 * User types, each constant pairing an integer code with a display name: Unknown is 0 and User, an
 * ordinary user, is 1.
 */
package com.cydarix.pocketdoc.enums;

/**
 * 用户类型
 */
public enum UserType {
	Unknown(0,""),
	User(1,"用户");

	private final int Value;
	private final String DisplayName;

	public int getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	private UserType(int value, String displayName) {
		this.Value = value;
		this.DisplayName = displayName;
	}
}
