/*
 * Defines review grades, each covering a score range from startValue to endValue, with All
 * spanning the full range from 0 to 6. Lookups scan getAll by id or by display name.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生评论等级
 */
public enum DoctorEvaluationGrade {
	All(0, "全部", 0, 6), 
	BadEvaluation(1, "差评", 0, 2),
	MediumEvaluation(2, "中评", 2, 4),
	GoodEvaluation(3, "好评", 4, 6);

	private final int value;
	private final String displayName;
	/**
	 * Neighbouring grades share the boundaries 2 and 4, so the grade a boundary score falls into
	 * depends on whether callers compare inclusively or exclusively.
	 */
	private final int startValue;
	private final int endValue;

	public int getValue() {
		return value;
	}

	public String getDisplayName() {
		return displayName;
	}
	
	public int getStartValue() {
		return startValue;
	}
	
	public int getEndValue() {
		return endValue;
	}

	DoctorEvaluationGrade(int value, String displayName,int startValue,int endValue) {
		this.value = value;
		this.displayName = displayName;
		this.startValue = startValue;
		this.endValue = endValue;
	}

	/**
	 * Ordered All, Good, Medium, Bad rather than by value, and getAll returns that order;
	 * findById(1) still finds BadEvaluation because it matches on value.
	 */
	private static List<DoctorEvaluationGrade> list = new ArrayList<DoctorEvaluationGrade>(4);
	static {
		list.add(All);
		list.add(GoodEvaluation);
		list.add(MediumEvaluation);
		list.add(BadEvaluation);
	}

	public static List<DoctorEvaluationGrade> getAll() {
		return list;
	}

	public static DoctorEvaluationGrade findById(Integer id) {
		for (DoctorEvaluationGrade c : getAll()) {
			if ((int)id == c.getValue()) {
				return c;
			}
		}
		return null;
	}

	public static DoctorEvaluationGrade findIDByName(String str) {
		for (DoctorEvaluationGrade c : getAll()) {
			if (str.equals(c.getDisplayName())) {
				return c;
			}
		}
		return null;
	}
}
