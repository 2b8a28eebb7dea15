/*
 * Numbers wallet trade types and builds a serial number from that number and a 19-digit
 * zero-padded id.
 */
package com.cydarix.pocketdoc.enums;

/**
 * 钱包交易记录类型
 */
public enum WalletTradingType {
	Unknown(0),
	CardWithdrawals(1),//银行提现
	SchedulCommission(2),//在线就诊机构抽佣
	DoctorCareCommission(3),//医生照护机构抽佣
	CloudCommission(4),//云端诊疗机构抽佣
	Transfer(5);

	private final int Value;

	public int getValue() {
		return Value;
	}

	private WalletTradingType(int value) {
		this.Value = value;
	}
	
	public static String getTradeSerialNo(WalletTradingType tradePrefix, Long orderTradeID) {
		String orderNumber = String.format("%019d", orderTradeID);
		StringBuilder builder = new StringBuilder();
		// Value is an int, so the lead is one digit; e.g. CardWithdrawals and id 7 give "1", then
		// 18 zeros, then "7".
		builder = builder.append(tradePrefix.Value).append(orderNumber);
		return builder.toString();
	}
}
