package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

public enum AlipayTradeStatus {

	Unknown(""),
	
	WaitBuyerPay("WAIT_BUYER_PAY"),
	
	TradeClosed("TRADE_CLOSED"),
	
	TradeSuccess("TRADE_SUCCESS"),
	
	TradeFinished("TRADE_FINISHED");

	private final String value;

	public String getValue() {
		return value;
	}

	AlipayTradeStatus(String value) {
		this.value = value;
	}

	/**
	 * Unknown is excluded, so findByValue never returns it.
	 */
	private static List<AlipayTradeStatus> list = new ArrayList<AlipayTradeStatus>();
	static {
		list.add(WaitBuyerPay);
		list.add(TradeClosed);
		list.add(TradeSuccess);
		list.add(TradeFinished);
	}

	public static List<AlipayTradeStatus> getAll() {
		return list;
	}

	/**
	 * An unmatched status returns null, not Unknown as in AlipayResultStatus. A null id throws
	 * NullPointerException.
	 */
	public static AlipayTradeStatus findByValue(String id) {
		for (AlipayTradeStatus c : getAll()) {
			if (id.equals(c.getValue())) {
				return c;
			}
		}
		return null;
	}
}
