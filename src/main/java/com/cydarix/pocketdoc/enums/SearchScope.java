/*
 * Defines search radius options, each with a number, a Chinese distance label and longitude and
 * latitude corrections, and resolves an option from its number or label through a shared list.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

public enum SearchScope {

	/**
	 * Value is an index from 1 to 4, not the distance; the corrections grow roughly with distance,
	 * e.g. 500 m gives 0.0032 and 1000 m gives 0.0065, about double, and both axes use the same
	 * figure.
	 */
	Unknown(0,"",0.000000,0.000000),
	FiveHundredMeters(1,"500米", 0.0032,0.0032),
	OneThousandMeters(2,"1000米", 0.0065,0.0065),
	TwoThousandMeters(3,"2000米", 0.0130,0.0130),
	ThreeThousandMeters(4,"3000米", 0.0193,0.0193);

	/**
	 * 数字表示
	 */
	private final int Value;
	/**
	 * 中文表示
	 */
	private final String DisplayName;
	/**
	 * 经度修正值
	 */
	private final Double CorrectLongitude;
	/**
	 * 纬度修正值
	 */
	private final Double CorrectLatitude;

	public int getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	public Double getCorrectLongitude() {
		return CorrectLongitude;
	}

	public Double getCorrectLatitude() {
		return CorrectLatitude;
	}


	private SearchScope(int value, String displayName,Double correctLongitude,Double correctLatitude) {
		this.Value = value;
		this.DisplayName = displayName;
		this.CorrectLongitude = correctLongitude;
		this.CorrectLatitude = correctLatitude;
	}

	/**
	 * Unknown is not listed, so findById(0) returns null.
	 */
	private static List<SearchScope> list = new ArrayList<SearchScope>();
	static {
		list.add(SearchScope.FiveHundredMeters);
		list.add(SearchScope.OneThousandMeters);
		list.add(SearchScope.TwoThousandMeters);
		list.add(SearchScope.ThreeThousandMeters);
	}

	public static List<SearchScope> getAll() {
		return list;
	}

	/***
	 * 根据枚举值获取枚举对象
	 * 
	 * @param value
	 *            枚举值
	 * @return 枚举对象 失败为null
	 */
	public static SearchScope findById(Integer value) {
		for (SearchScope state : SearchScope.getAll()) {
			// A null value throws NullPointerException on unboxing; findById(2) returns
			// OneThousandMeters.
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
	public static SearchScope findByName(String displayName) {
		for (SearchScope state : SearchScope.getAll()) {
			if (displayName.equals(state.getDisplayName())) {
				return state;
			}
		}
		return null;
	}
}
