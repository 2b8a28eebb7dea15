/*
 * Pairs a reservation type with a number and a Chinese display name; only Unknown (0) and
 * UserSetTime (1) exist.
 */
package com.cydarix.pocketdoc.enums;

public enum ReservationType {
	Unknown(0,""),
	UserSetTime(1,"用户主动设定日期");
	
	private final int Value;
	private final String DisplayName;

	public int getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	private ReservationType(int value, String displayName) {
		this.Value = value;
		this.DisplayName = displayName;
	}
}
