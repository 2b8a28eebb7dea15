/*
 * Builds wallet trade serial numbers from a three-digit code for withdrawals or arrivals, followed
 * by the id padded to 19 digits; e.g. Arrival and 5 give "102", then 18 zeros, then "5".
 */
package com.cydarix.pocketdoc.enums;

public enum WalletTradePrefix {
	Withdrawals("101"),
    Arrival("102");
    
	private final String Value;

	public String getValue() {
		return Value;
	}

	private WalletTradePrefix(String value) {
		this.Value = value;
	}
	
	public static String getTradeSerialNo(WalletTradePrefix tradePrefix, Long orderTradeID) {
		String orderNumber = String.format("%019d", orderTradeID);
		StringBuilder builder = new StringBuilder();
		builder = builder.append(tradePrefix.Value).append(orderNumber);
		return builder.toString();
	}
}
