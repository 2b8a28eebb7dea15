/*
 * Action types as constants, each pairing an integer code with a display name read through
 * getters; only Unknown, code 0, exists.
 */
package com.cydarix.pocketdoc.enums;

/**
 * 动作类型
 */
public enum ActionType {
	Unknown(0,"");

	private final int Value;
	private final String DisplayName;

	public int getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	private ActionType(int value, String displayName) {
		this.Value = value;
		this.DisplayName = displayName;
	}
}
