/*
 * Pairs each service type with a number from 0 to 5 and a Chinese display name, offering only
 * getters and no lookup by number.
 */
package com.cydarix.pocketdoc.enums;

public enum ServiceType {
	Unknown(0,""),
	Clinic(1,"坐诊"),
	Nurse(2,"医级照护"),
	Immediate(3,"即时"),
	DoctorCare(4,"医生照护"),
	Question(5,"医生咨询");
	
	private final int Value;
	private final String DisplayName;

	public int getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	private ServiceType(int value, String displayName) {
		this.Value = value;
		this.DisplayName = displayName;
	}
}
