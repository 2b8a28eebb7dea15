/*
 * Maps the result words success, fail and cancel to constants with numbers, and finds the constant
 * for a given word through a shared list of all three.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

public enum UnionpayResultStatus {
	CheckSuccess(0,"success"),
	CheckFail(1,"fail"),
	CheckCancel(2,"cancel");
	
	/**
	 * Value is an Integer from 0 to 2, and there is no lookup by number.
	 */
	private final Integer Value;
	private final String DisplayName;


	public Integer getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	private UnionpayResultStatus(Integer value,String displayName) {
		this.Value = value;
		this.DisplayName = displayName;
	}
	
	private static List<UnionpayResultStatus> list = new ArrayList<UnionpayResultStatus>();
	static {
		list.add(UnionpayResultStatus.CheckSuccess);
		list.add(UnionpayResultStatus.CheckFail);
		list.add(UnionpayResultStatus.CheckCancel);
	}
	
	public static List<UnionpayResultStatus> getAll() {
		return list;
	}

	/***
	 * 根据枚举值名称获取枚举对象
	 * 
	 * @param displayName
	 *            枚举值名称
	 * @return 枚举对象 失败为null
	 */
	public static UnionpayResultStatus findIDByName(String displayName) {
		for (UnionpayResultStatus state : UnionpayResultStatus.getAll()) {
			// Matching is exact and case-sensitive, so "SUCCESS" finds nothing and returns null; a
			// null displayName throws NullPointerException.
			if (displayName.equals(state.getDisplayName())) {
				return state;
			}
		}
		return null;
	}
}
