/*
 * Send scopes as constants, each pairing an integer code with a display name through getters; only
 * Unknown, code 0, is defined.
 */
package com.cydarix.pocketdoc.enums;

/**
 * 发送范围
 */
public enum SendScope {
	Unknown(0,"");

	private final int Value;
	private final String DisplayName;

	public int getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	private SendScope(int value, String displayName) {
		this.Value = value;
		this.DisplayName = displayName;
	}
}
