/*
 * Maps notification type strings to constants; findByValue scans getAll, which holds only
 * TradeStatusSync.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

public enum AlipayNotifyType {

	Unknown(""),
	
	TradeStatusSync("trade_status_sync");

	private final String value;

	public String getValue() {
		return value;
	}

	AlipayNotifyType(String value) {
		this.value = value;
	}

	private static List<AlipayNotifyType> list = new ArrayList<AlipayNotifyType>();
	static {
		list.add(TradeStatusSync);
	}

	public static List<AlipayNotifyType> getAll() {
		return list;
	}

	/**
	 * Returns null, not Unknown, when nothing matches, because Unknown is left out of the lookup
	 * list; a null id throws NullPointerException.
	 */
	public static AlipayNotifyType findByValue(String id) {
		for (AlipayNotifyType c : getAll()) {
			if (id.equals(c.getValue())) {
				return c;
			}
		}
		return null;
	}
}
