/*
 * WeChat Pay result states, each pairing an integer code with a display name: Unknown is 0 and
 * Success, meaning the payment went through, is 1.
 */
package com.cydarix.pocketdoc.enums;

/**
 * 微信支付结果状态
 */
public enum WXResultStatus {
	Unknown(0,""),
	Success(1,"支付成功");

	private final int Value;
	private final String DisplayName;

	public int getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	private WXResultStatus(int value, String displayName) {
		this.Value = value;
		this.DisplayName = displayName;
	}
}
