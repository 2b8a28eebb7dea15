/*
 * Appointment methods, each pairing an integer code with a display name: Unknown is 0 and
 * DoctorCare, care given by a doctor, is 1.
 */
package com.cydarix.pocketdoc.enums;

/**
 * 预约方式
 */
public enum CareType {
	Unknown(0,""),
	DoctorCare(1,"医生照护");

	private final int Value;
	private final String DisplayName;

	public int getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	private CareType(int value, String displayName) {
		this.Value = value;
		this.DisplayName = displayName;
	}
}
