/*
 * Names the aspects a doctor review rates, each with an id and a Chinese label, and resolves
 * either key back to its constant.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生评论类别
 */
public enum DoctorEvaluationType {
	Unknow(0, ""), 
	MedicalLevel(1, "服务水平"),
	ServiceAttitude(2, "服务态度"),
	ServiceSpeed(3, "服务速度");

	private final int value;
	private final String displayName;

	public int getValue() {
		return value;
	}

	public String getDisplayName() {
		return displayName;
	}

	DoctorEvaluationType(int value, String displayName) {
		this.value = value;
		this.displayName = displayName;
	}

	/**
	 * Excludes Unknow, so findById(0) returns null rather than Unknow.
	 */
	private static List<DoctorEvaluationType> list = new ArrayList<DoctorEvaluationType>(3);
	static {
		list.add(MedicalLevel);
		list.add(ServiceAttitude);
		list.add(ServiceSpeed);
	}

	public static List<DoctorEvaluationType> getAll() {
		return list;
	}

	public static DoctorEvaluationType findById(Integer id) {
		for (DoctorEvaluationType c : getAll()) {
			if ((int)id == c.getValue()) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Matches the exact label, so "服务态度" yields ServiceAttitude; an unmatched label returns null
	 * and a null str throws NullPointerException.
	 */
	public static DoctorEvaluationType findIDByName(String str) {
		for (DoctorEvaluationType c : getAll()) {
			if (str.equals(c.getDisplayName())) {
				return c;
			}
		}
		return null;
	}
}
