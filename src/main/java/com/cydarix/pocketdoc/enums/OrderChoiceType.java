/*
 * Names the order views that can be chosen, today's, past and reserved, each with a numeric code
 * and display label, and maps a code or a label back to a constant.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单信息选择
 *
 */
public enum OrderChoiceType {

	Unknown(0, ""),
	TodayOrder(1, "今日订单"),
	HistoricalOrder(2, "历史订单"),
	ReservationOrder(3, "预约订单");
	
	/**
	 * Unknown is excluded, so findById(0) and findIDByName("") both return null.
	 */
	private static List<OrderChoiceType> list = new ArrayList<OrderChoiceType>(3);
	static {
		list.add(TodayOrder);
		list.add(HistoricalOrder);
		list.add(ReservationOrder);
	}
	
	private final int value;

	public int getValue() {
		return value;
	}
	
	private final String displayName;
	
	public String getDisplayName() {
		return displayName;
	}

	private OrderChoiceType(int value,String displayName) {
		this.value = value;
		this.displayName = displayName;
	}
	
	public static List<OrderChoiceType> getAll() {
		return list;
	}
	/**
	 * Unboxes the argument for ==; 3 gives ReservationOrder, 5 gives null, and null throws
	 * NullPointerException.
	 */
	public static OrderChoiceType findById(Integer value){
		for(OrderChoiceType orderChoiceType : OrderChoiceType.getAll()) {
			if(value==orderChoiceType.getValue()) {
				return orderChoiceType;
			}
		}
		return null;
	}
	/**
	 * Exact, case-sensitive match against the display labels; no match gives null.
	 */
	public static OrderChoiceType findIDByName(String name) {
		for(OrderChoiceType orderChoiceType : OrderChoiceType.getAll()) {
			if(name.equals(orderChoiceType.getDisplayName())) {
				return orderChoiceType;
			}
		}
		return null;
	}
	
}
