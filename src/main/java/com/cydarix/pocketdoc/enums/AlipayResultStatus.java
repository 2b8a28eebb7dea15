/*
 * Pairs payment result codes with readable descriptions and resolves a code string back to its
 * constant, defaulting to Unknown.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

public enum AlipayResultStatus {

	Unknown("0","未知订单状态"),
	Success("9000","订单支付成功"),
	Processing("8000","正在处理中"),
	Faild("4000","订单支付失败"),
	UserCancel("6001","用户中途取消"),
	NetwordError("6002","网络连接出错");

	private final String value;
	private final String description;
	
	public String getValue() {
		return value;
	}
	
	public String getDescription() {
		return description;
	}

	AlipayResultStatus(String value, String description) {
		this.value = value;
		this.description = description;
	}

	/**
	 * Holds every constant except Unknown, which is reached only as the fallback.
	 */
	private static List<AlipayResultStatus> list = new ArrayList<AlipayResultStatus>();
	static {
		list.add(Success);
		list.add(Processing);
		list.add(Faild);
		list.add(UserCancel);
		list.add(NetwordError);
	}

	public static List<AlipayResultStatus> getAll() {
		return list;
	}

	/**
	 * Scans the five listed statuses; "9000" yields Success, while "1234" or "0" yields Unknown,
	 * and a null id throws NullPointerException because equals is called on it.
	 */
	public static AlipayResultStatus findByValue(String id) {
		for (AlipayResultStatus c : getAll()) {
			if (id.equals(c.getValue())) {
				return c;
			}
		}
		return Unknown;
	}

}
