/*
 * Gives each order type a numeric code and the title shown for its orders; it has no lookup list
 * or finder, so callers use the constants directly.
 */
package com.cydarix.pocketdoc.enums;

/**
 * 订单标题
 *
 */
public enum OrderTitle {
	
	Schedul(1, "悦康坐诊"),
	Nurse(2, "悦康医级照护"),
	DoctorCare(3,"悦康照护"),
	MedicinalDish(4,"悦康药膳"),
	CloudQuestion(5,"悦康云咨询费"),
	CloudMember(6,"悦康会员费");
	
	private final Integer value;

	public Integer getValue() {
		return value;
	}
	
	private final String displayName;
	
	public String getDisplayName() {
		return displayName;
	}

	private OrderTitle(Integer value,String displayName) {
		this.value = value;
		this.displayName = displayName;
	}

}
