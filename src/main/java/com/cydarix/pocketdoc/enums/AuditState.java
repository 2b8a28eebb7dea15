/*
 * Audit states as constants that each pair an integer code with a display name; only Unknown, code
 * 0, is defined.
 */
package com.cydarix.pocketdoc.enums;

/**
 * 审核状态
 */
public enum AuditState {
	Unknown(0,"");

	private final int Value;
	private final String DisplayName;

	public int getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	private AuditState(int value, String displayName) {
		this.Value = value;
		this.DisplayName = displayName;
	}
}
