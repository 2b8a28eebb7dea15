/*
 * Supplies the three-digit prefixes that start order numbers for each service line. It builds
 * order numbers from a prefix and a numeric id, and recovers the prefix from an existing number by
 * reading its first three characters.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单号前缀
 * 
 */
public enum OrderPrefix {
	
	Clinic("101"),
	Nurse("102"),
	Immediate("103"),
	DoctorCare("104"),
	MedicinalDish("201"),
	CloudQuestionPrice("301"),
	CloudMemberPrice("302");
	
	private static List<OrderPrefix> list = new ArrayList<OrderPrefix>();
	static {
		list.add(Clinic);
		list.add(Nurse);
		list.add(Immediate);
		list.add(DoctorCare);
		list.add(MedicinalDish);
		list.add(CloudQuestionPrice);
		list.add(CloudMemberPrice);
	}
	
	private final String value;
	
	public String getValue() {
		return value;
	}
	
	private OrderPrefix(String value) {
		this.value = value;
	}
	
	public static List<OrderPrefix> getAll() {
		return list;
	}
	
	/**
	 * Reads only the first three characters, so "1010000000000000000042" gives Clinic; input
	 * shorter than three characters throws StringIndexOutOfBoundsException.
	 */
	public static OrderPrefix findByValue(String orderNumber) {
		String orderPrefix = orderNumber.substring(0, 3);
		for(OrderPrefix prefix : OrderPrefix.getAll()) {
			if(orderPrefix.equals(prefix.getValue())) {
				return prefix;
			}
		}
		return null;
	}
	
	public static String getMainOrderNumber(OrderPrefix prefix,Long orderID) {
		// Zero-pads to 19 digits, the width of Long.MAX_VALUE, so any non-negative id gives a
		// 22-character number: Clinic with 42 gives "101", then 17 zeros, then "42".
		String value = String.format("%019d", orderID);
		return prefix.value + value;
	}

	public static String getDetailOrderNumber(OrderPrefix prefix,Long orderDetailID) {
		String value = String.format("%019d", orderDetailID);
		// The extra "0" makes detail numbers 23 characters long, e.g. Clinic with 42 gives "1010"
		// plus the 19-digit padded id; findByValue still resolves them, since it reads only the
		// prefix.
		return prefix.value + "0" + value;
	}
}
