/*
 * Message action types, each constant pairing an integer code with a display name read through
 * getters; only Unknown, code 0, is defined.
 */
package com.cydarix.pocketdoc.enums;

/**
 * 消息动作类型
 */
public enum MessageActionType {
	Unknown(0,"");

	private final int Value;
	private final String DisplayName;

	public int getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	private MessageActionType(int value, String displayName) {
		this.Value = value;
		this.DisplayName = displayName;
	}
}
