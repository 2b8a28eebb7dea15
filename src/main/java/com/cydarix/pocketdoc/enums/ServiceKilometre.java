/*
 * Defines service distance options in kilometres, each with a number, a Chinese label and
 * longitude and latitude corrections, and resolves an option from its number or label by scanning
 * a shared list of all four constants.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

public enum ServiceKilometre {
	/**
	 * Value is the distance in kilometres itself, and each correction is 0.002 per kilometre on
	 * both axes, e.g. 15 gives 0.0300.
	 */
	fiveKilometre(5,"5公里", 0.0100,0.0100),
	tenKilometre(10,"10公里", 0.0200,0.0200),
	fifteenKilometre(15,"15公里", 0.0300,0.0300),
	twentyKilometre(20,"20公里",0.0400,0.0400);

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


	private ServiceKilometre(int value, String displayName,Double correctLongitude,Double correctLatitude) {
		this.Value = value;
		this.DisplayName = displayName;
		this.CorrectLongitude = correctLongitude;
		this.CorrectLatitude = correctLatitude;
	}

	private static List<ServiceKilometre> list = new ArrayList<ServiceKilometre>();
	static {
		list.add(ServiceKilometre.fiveKilometre);
		list.add(ServiceKilometre.tenKilometre);
		list.add(ServiceKilometre.fifteenKilometre);
		list.add(ServiceKilometre.twentyKilometre);
	}

	public static List<ServiceKilometre> getAll() {
		return list;
	}

	/***
	 * 根据枚举值获取枚举对象
	 * 
	 * @param value
	 *            枚举值
	 * @return 枚举对象 失败为null
	 */
	public static ServiceKilometre findById(Integer value) {
		// Only 5, 10, 15 and 20 match, so findById(1) returns null, and a null value throws
		// NullPointerException on unboxing.
		for (ServiceKilometre state : ServiceKilometre.getAll()) {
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
	public static ServiceKilometre findByName(String displayName) {
		for (ServiceKilometre state : ServiceKilometre.getAll()) {
			// A null displayName throws NullPointerException.
			if (displayName.equals(state.getDisplayName())) {
				return state;
			}
		}
		return null;
	}
}
