/*
 * Lists the aspects a medicinal dish order can be rated on, each with a numeric code and a display
 * label, and resolves either one back to a constant through the list filled in the static block.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价类型
 */
public enum MedicinalDishEvaluationType {

	Unknow(0, ""),
	MedicinalDishEffect(1, "药膳疗效"),
	ServiceAttitude(2, "服务态度"),
	DeliverySpeed(3, "发货速度");
	
	/**
	 * Omits Unknown, so code 0 or the empty label resolves to null, never to Unknown.
	 */
	private static List<MedicinalDishEvaluationType> list = new ArrayList<MedicinalDishEvaluationType>(3);
	static {
		list.add(MedicinalDishEffect);
		list.add(ServiceAttitude);
		list.add(DeliverySpeed);
	}
	
	private final int value;

	public int getValue() {
		return value;
	}
	
	private final String displayName;
	
	public String getDisplayName() {
		return displayName;
	}

	private MedicinalDishEvaluationType(int value, String displayName) {
		this.value = value;
		this.displayName = displayName;
	}
	
	public static List<MedicinalDishEvaluationType> getAll() {
		return list;
	}
	
	/**
	 * The Integer is unboxed for the == test, so a null argument throws NullPointerException; an
	 * unmatched code such as 4 returns null.
	 */
	public static MedicinalDishEvaluationType findById(Integer value) {
		for(MedicinalDishEvaluationType type : MedicinalDishEvaluationType.getAll()) {
			if(value==type.getValue()) {
				return type;
			}
		}
		return null;
	}
	
	/**
	 * Matches the display label exactly, e.g. "服务态度" gives ServiceAttitude; a null name throws
	 * NullPointerException.
	 */
	public static MedicinalDishEvaluationType findIDByName(String name) {
		for(MedicinalDishEvaluationType type : MedicinalDishEvaluationType.getAll()) {
			if(name.equals(type.getDisplayName())) {
				return type;
			}
		}
		return null;
	}

}
