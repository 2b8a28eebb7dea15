/*
 * Lists push target platforms by their lowercase string codes and resolves a code back to its
 * constant by scanning a shared list of every constant but Unknown.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

public enum PushPlatform {
	
	Unknown(""),
	All("all"),
	Android("android"),
	Ios("ios"),
	Winphone("winphone");
	
	private final String Value;

	public String getValue() {
		return Value;
	}

	private PushPlatform(String value) {
		this.Value = value;
	}
	
	/**
	 * Unknown is not added, so findByValue never returns it.
	 */
	private static List<PushPlatform> list = new ArrayList<PushPlatform>();
	static {
		list.add(PushPlatform.All);
		list.add(PushPlatform.Android);
		list.add(PushPlatform.Ios);		
		list.add(PushPlatform.Winphone);
	}
	
	/**
	 * 获取所有平台
	 * @return 平台列表
	 */
	public static List<PushPlatform> getAll() {
		return list;
	}

	/***
	 * 根据枚举值获取枚举对象
	 * 
	 * @param value
	 *            枚举值
	 * @return 枚举对象 失败为null
	 */
	public static PushPlatform findByValue(String value) {
		for (PushPlatform state : PushPlatform.getAll()) {
			// Matching is exact and case-sensitive, and a null value throws NullPointerException.
			if (value.equals(state.getValue())) {
				return state;
			}
		}
		return null;
	}
}
