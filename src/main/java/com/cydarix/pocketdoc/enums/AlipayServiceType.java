/*
 * Names payment service operations, each with a numeric value and a service name string; there is
 * no lookup method, so callers use the constants directly.
 */
package com.cydarix.pocketdoc.enums;

public enum AlipayServiceType {
	Unknow(0, ""), 
	Pay(1, "mobile.securitypay.pay"),
	Refund(2, "refund_fastpay_by_platform_pwd"),
	NotifyVerify(3,"notify_verify"); 

	private final int value;
	private final String displayName;

	public int getValue() {
		return value;
	}

	public String getDisplayName() {
		return displayName;
	}

	AlipayServiceType(int value, String displayName) {
		this.value = value;
		this.displayName = displayName;
	}
}
