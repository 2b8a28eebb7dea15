/*
 * Pending-handling states as constants pairing an integer code with a display name; only Unknown,
 * code 0, is defined.
 */
package com.cydarix.pocketdoc.enums;

/**
 * 待处理状态
 */
public enum PendState {
	Unknown(0,"");

	private final int Value;
	private final String DisplayName;

	public int getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	private PendState(int value, String displayName) {
		this.Value = value;
		this.DisplayName = displayName;
	}
}
