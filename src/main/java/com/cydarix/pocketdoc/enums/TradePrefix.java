/*
 * Maps each business type to a three-digit code and builds trade and refund serial numbers that
 * start with it.
 */
package com.cydarix.pocketdoc.enums;

public enum TradePrefix {
    Clinic("101"),//坐诊
    Nurse("102"),//医级照护
    Immediate("103"),//即付即诊
    DoctorCare("104"),//医生照护
    MedicinalDish("201"),//药膳
    CloudQuestionPrice("301"),//云医诊
    CloudMemberPrice("302");//云医诊
    
	private final String Value;

	public String getValue() {
		return Value;
	}

	private TradePrefix(String value) {
		this.Value = value;
	}
	
	public static String getTradeSerialNo(String billNumber,
			TradePrefix tradePrefix, Long orderTradeID) {
		// Pads to 19 digits, the length of Long.MAX_VALUE, so a non-negative id never grows past
		// it; Clinic, billNumber "A" and id 42 give "101A", then 17 zeros, then "42".
		String orderNumber = String.format("%019d", orderTradeID);
		StringBuilder builder = new StringBuilder();
		builder = builder.append(tradePrefix.Value).append(billNumber)
				.append(orderNumber);
		return builder.toString();
	}

	public static String getRefundTradeSerialNo(String billNumber,
			TradePrefix tradePrefix, String dateString, Long orderTradeID) {
		// Only 11 digits are padded, so an id of 12 or more digits makes the result longer than
		// usual.
		String orderNumber = String.format("%011d", orderTradeID);
		StringBuilder builder = new StringBuilder();
		builder = builder.append(tradePrefix.Value).append(billNumber)
				.append(dateString).append(orderNumber);
		return builder.toString();
	}
}
