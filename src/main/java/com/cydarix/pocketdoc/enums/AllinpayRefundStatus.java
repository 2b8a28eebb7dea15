/*
 * Holds a single refund status with value 20 and a display name, offering only getters and no
 * lookup.
 */
package com.cydarix.pocketdoc.enums;

public enum AllinpayRefundStatus {

	RefundApplySuccess(20, "Refund_Apply_Success");
	
	private final Integer value;
	private final String displayName;

	public Integer getValue() {
		return value;
	}

	public String getDisplayName() {
		return displayName;
	}

	AllinpayRefundStatus(Integer value, String displayName) {
		this.value = value;
		this.displayName = displayName;
	}

	
}
