/*
 * Maps a quantity unit to a number and a Chinese display name, with lookups by either key over a
 * shared list that, unlike most lists here, includes the Unknow constant.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

public enum QuantityUnit {
	Unknow(0,""),
	Package(1,"包");
	
	/**
	 * 数字表示
	 */
	private final int Value;
	/**
	 * 中文表示
	 */
	private final String DisplayName;

	public int getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	private QuantityUnit(int value, String displayName) {
		this.Value = value;
		this.DisplayName = displayName;
	}
	
	/**
	 * Both constants are added, so findById(0) returns Unknow and findById(1) returns Package.
	 */
	private static List<QuantityUnit> list = new ArrayList<QuantityUnit>(6);
	static {
		list.add(QuantityUnit.Unknow);
		list.add(QuantityUnit.Package);
	}
	
	public static List<QuantityUnit> getAll() {
		return list;
	}

	/***
	 * 根据枚举值获取枚举对象
	 * 
	 * @param value
	 *            枚举值
	 * @return 枚举对象 失败为null
	 */
	public static QuantityUnit findById(Integer value) {
		for (QuantityUnit state : QuantityUnit.getAll()) {
			// The Integer is unboxed for the comparison, so a null value throws
			// NullPointerException.
			if (value == state.getValue()) {
				return state;
			}
		}
		return null;
	}

	/***
	 * 根据枚举值中文名称获取枚举对象
	 * 
	 * @param displayName
	 *            枚举值名称
	 * @return 枚举对象 失败为null
	 */
	public static QuantityUnit findIDByName(String displayName) {
		for (QuantityUnit state : QuantityUnit.getAll()) {
			// This is an exact match on the Chinese name, and a null displayName throws
			// NullPointerException.
			if (displayName.equals(state.getDisplayName())) {
				return state;
			}
		}
		return null;
	}
}
