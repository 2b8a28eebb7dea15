/*
 * Pairs each reservation state with a number from 0 to 4 and a Chinese display name; the enum
 * offers only getters.
 */
package com.cydarix.pocketdoc.enums;

public enum ReservationState {
	Unknown(0,""),
	UserSubmission(1,"用户提交"),
	DoctorAccept(2,"医生接受"),
	DoctorRefuse(3,"医生拒绝"),
	UserCancel(4,"用户取消");
	
	private final int Value;
	private final String DisplayName;

	public int getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	private ReservationState(int value, String displayName) {
		this.Value = value;
		this.DisplayName = displayName;
	}
}
