/*
 * Enumerates purchase order states for medicinal dishes, each carrying a numeric code, a short
 * status label and a longer description. Lookup goes only by the constant's Java name, through the
 * list filled in the static block.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 药膳购买订单状态
 * 
 */
public enum MedicinalDishOrderState {

	Unknown(0, "",""),
	/**
	 * Labels repeat: UserPayment and MerchantDeliver both show "待收货", UserReceipt and
	 * OrderEvaluation both show "购物完成", so a label alone cannot identify a state.
	 */
	UserPayment(1, "待收货","用户已付款"),
	UserCancel(2, "已取消","用户已取消订单"),
	MerchantDeliver(3, "待收货","已发货"),
	UserReceipt(4, "购物完成","用户已收货"),
	UserReturn(5, "退货中","用户退货中"),
	CompletedReturn(6, "退款成功","退款成功"),
	ContactCustomerService(7, "联系客服","联系客服中"),
	OrderEvaluation(8, "购物完成","订单已评价"),
	AdvanceOrder(9, "待付款","预订单");
	
	/**
	 * Unknown is left out, so findIDByName("Unknown") returns null.
	 */
	private static List<MedicinalDishOrderState> list = new ArrayList<MedicinalDishOrderState>();
	static {
		list.add(UserPayment);
		list.add(UserCancel);
		list.add(MerchantDeliver);
		list.add(UserReceipt);
		list.add(UserReturn);
		list.add(CompletedReturn);
		list.add(ContactCustomerService);
		list.add(OrderEvaluation);
		list.add(AdvanceOrder);
	}
	
	private final int value;

	public int getValue() {
		return value;
	}
	
	private final String displayName;
	
	public String getDisplayName() {
		return displayName;
	}
	
	private final String descriptionName;
	
	public String getDescriptionName() {
		return descriptionName;
	}

	private MedicinalDishOrderState(int value, String displayName, String descriptionName) {
		this.value = value;
		this.displayName = displayName;
		this.descriptionName = descriptionName;
	}
	
	public static List<MedicinalDishOrderState> getAll() {
		return list;
	}
	
	/**
	 * Compares against name(), not the display label: "UserPayment" gives UserPayment while "待收货"
	 * gives null; the match is case-sensitive, and a null argument throws NullPointerException.
	 */
	public static MedicinalDishOrderState findIDByName(String name) {
		for(MedicinalDishOrderState type : MedicinalDishOrderState.getAll()) {
			if(name.equals(type.name())) {
				return type;
			}
		}
		return null;
	}
	
}
