/*
 * Gives each care frequency an id, a display name and a unit name; findById and findByName map
 * either key back to its constant.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 关爱模式
 */
public enum CareRate {
	Unknown(0, "", ""), 
	Weekly(1, "周", "周"),
	Monthly(2, "月", "个月"); 

	private final int value;
	private final String displayName;
	private final String unitName;

	public int getValue() {
		return value;
	}

	public String getDisplayName() {
		return displayName;
	}
	
	/**
	 * Differs from displayName only for Monthly, so findByName given the unit name "个月" returns
	 * null.
	 */
	public String getUnitName() {
		return unitName;
	}

	CareRate(int value, String displayName, String unitName) {
		this.value = value;
		this.displayName = displayName;
		this.unitName = unitName;
	}

	private static List<CareRate> list = new ArrayList<CareRate>(2);
	static {
		list.add(Weekly);
		list.add(Monthly);
	}

	public static List<CareRate> getAll() {
		return list;
	}

	/**
	 * Unknown is not listed, so id 0 returns null, as does any id other than 1 or 2; a null id
	 * throws on unboxing.
	 */
	public static CareRate findById(Integer id) {
		for (CareRate c : getAll()) {
			if ((int)id == c.getValue()) {
				return c;
			}
		}
		return null;
	}

	public static CareRate findByName(String name) {
		for (CareRate c : getAll()) {
			if (name.equals(c.getDisplayName())) {
				return c;
			}
		}
		return null;
	}
}
