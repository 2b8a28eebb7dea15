/*
 * Send types as constants, each pairing an integer code with a display name through getters; only
 * Unknown, code 0, is defined.
 */
package com.cydarix.pocketdoc.enums;

/**
 * 发送类型
 */
public enum SendType {
	Unknown(0,"");

	private final int Value;
	private final String DisplayName;

	public int getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	private SendType(int value, String displayName) {
		this.Value = value;
		this.DisplayName = displayName;
	}
}
