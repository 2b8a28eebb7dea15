/*
 * Pairs each registration state with a number and a Chinese display name; values run from 0 for
 * Unknown to 4 for unPass, and there are no lookup helpers.
 */
package com.cydarix.pocketdoc.enums;

public enum RegisterState {
	Unknown(0,""),
	unRegister(1,"未注册"),
	RegisteredAndUnExamine(2,"已注册，未审核"),
	Pass(3,"通过"),
	unPass(4,"未通过");
	
	/**
	 * 注册状态  1 未注册，2 已注册，未审核，3 审核通过，4 审核不通过
	 */
	private final int Value;
	private final String DisplayName;

	public int getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	private RegisterState(int value, String displayName) {
		this.Value = value;
		this.DisplayName = displayName;
	}
}
