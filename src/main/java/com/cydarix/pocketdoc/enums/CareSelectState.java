/*
 * Whether a care time slot can be picked: code 1 is bookable, 2 is not opened by the doctor, 3 is
 * fully booked and 0 is Unknown, and each constant also carries a display name.
 */
package com.cydarix.pocketdoc.enums;

/**
 * 照护时段可选状态
 */
public enum CareSelectState {
	Unknown(0,""),
	canAppointment(1,"可预约"),
	doctorNotOpen(2,"医生未开放"),
	upperLimit(3,"已约满");

	private final int Value;
	private final String DisplayName;

	public int getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	private CareSelectState(int value, String displayName) {
		this.Value = value;
		this.DisplayName = displayName;
	}
}
