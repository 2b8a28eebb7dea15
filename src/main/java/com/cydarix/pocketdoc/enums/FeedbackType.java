/*
 * Feedback categories, each pairing an integer code with a display name: Unknown is 0 and Others,
 * the catch-all category, is 1.
 */
package com.cydarix.pocketdoc.enums;

/**
 * 意见反馈类型
 */
public enum FeedbackType {
	Unknown(0,""),
	Others(1,"其他");

	private final int Value;
	private final String DisplayName;

	public int getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	private FeedbackType(int value, String displayName) {
		this.Value = value;
		this.DisplayName = displayName;
	}
}
