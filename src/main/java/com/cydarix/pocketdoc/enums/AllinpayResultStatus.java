/*
 * Pairs numeric result codes with the strings they are matched by; findIDByName resolves a display
 * string back to its constant.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

public enum AllinpayResultStatus {

	IOSCheckSuccess(0, "0"),
	
	IOSCheckFail(1, "1"),
	
	IOSCheckCancel(-1, "-1"),
	
	CheckSuccess(2,"allinpay_pay_success"),
	
	CheckFail(3,"allinpay_pay_fail");
	
	private final Integer value;
	private final String displayName;

	public Integer getValue() {
		return value;
	}

	public String getDisplayName() {
		return displayName;
	}

	AllinpayResultStatus(Integer value, String displayName) {
		this.value = value;
		this.displayName = displayName;
	}

	private static List<AllinpayResultStatus> list = new ArrayList<AllinpayResultStatus>();
	static {
		list.add(IOSCheckSuccess);
		list.add(IOSCheckFail);
		list.add(IOSCheckCancel);
		list.add(CheckSuccess);
		list.add(CheckFail);
	}

	public static List<AllinpayResultStatus> getAll() {
		return list;
	}

	/**
	 * Matches on displayName, not value: "-1" yields IOSCheckCancel, whose value is also -1, while
	 * "allinpay_pay_fail" yields CheckFail, whose value is 3; no match returns null and a null str
	 * throws NullPointerException.
	 */
	public static AllinpayResultStatus findIDByName(String str) {
		for (AllinpayResultStatus c : getAll()) {
			if (str.equals(c.getDisplayName())) {
				return c;
			}
		}
		return null;
	}
}
