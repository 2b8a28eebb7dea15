/*
 * Maps payment-type codes to constants, falling back to Unknow when a code is not found.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

public enum AlipayPaymentType {
	Unknow("0"),
	commodityBuy("1"); //商品购买

	private final String value;

	public String getValue() {
		return value;
	}

	AlipayPaymentType(String value) {
		this.value = value;
	}

	private static List<AlipayPaymentType> list = new ArrayList<AlipayPaymentType>();
	static {
		list.add(commodityBuy);
	}

	public static List<AlipayPaymentType> getAll() {
		return list;
	}

	/**
	 * Calls equals on each stored value, so a null id matches nothing and yields Unknow, as does
	 * "0", because Unknow is not in the list.
	 */
	public static AlipayPaymentType findByValue(String id) {
		for (AlipayPaymentType c : getAll()) {
			if (c.getValue().equals(id)) {
				return c;
			}
		}
		return Unknow;
	}
}
