/*
 * Lists banks with a display name, a bank code and a second code used for reverse lookup;
 * findByLianYiJiabankCode scans getAll and returns the first constant whose code matches.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

public enum BankType{

	Unknown("Unknown","Unknown","0000"),

	ICBC("工商银行","102100099996","0102"),
	
	ABC("农业银行","103100000026","0103"),
	
	CMB("招商银行","308584000013","0308"),
	
	CBC("建设银行","105100000017","0105"),
	
	BC("中国银行","104100000004","0104"),
	
	hzbank("杭州银行","313331000014","xxxx");

	private final String displayName;
	private final String bankCode;
	private final String lianYiJiabankCode;

	public String getDisplayName() {
		return displayName;
	}
	
	public String getBankCode(){
		return bankCode;
	}
	
	public String getLianYiJiabankCode() {
		return lianYiJiabankCode;
	}

	BankType(String displayName, String bankCode, String lianYiJiabankCode) {
		this.displayName = displayName;
		this.bankCode = bankCode;
		this.lianYiJiabankCode = lianYiJiabankCode;
	}
	
	/**
	 * Unknown is left out, so its code never resolves, and this order, with BC last, is the order
	 * getAll returns.
	 */
	private static List<BankType> list = new ArrayList<BankType>();
	static {
		list.add(ICBC);
		list.add(ABC);
		list.add(CMB);
		list.add(CBC);
		list.add(hzbank);
		list.add(BC);
	}

	public static List<BankType> getAll() {
		return list;
	}
	
	/**
	 * Calls equals on the argument, so null throws NullPointerException; a code that matches no
	 * listed bank, such as "0000", returns null.
	 */
	public static BankType findByLianYiJiabankCode(String lianYiJiabankCode) {
		for (BankType c : getAll()) {
			if (lianYiJiabankCode.equals(c.getLianYiJiabankCode())) {
				return c;
			}
		}
		return null;
	}
	

}
