/*
 * Records one medicinal dish order: its ID and order number, its state, the total amount, the
 * ordering user's ID, and the receiver's name, phone and address. It is a plain serializable bean
 * with no logic, and the receiver details are stored here as plain strings rather than as a
 * UserAddress reference.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.MedicinalDishOrderState;

import java.io.Serializable;

/**
 * 功能描述：食疗菜方订单实体
 */
public class MedicinalDishOrder implements Serializable {
	/** 订单ID */
	private Long medicinalDishOrderID;
	/** 订单编号 */
	private String medicinalDishOrderNumber;
	/** 订单状态 */
	private MedicinalDishOrderState medicinalDishOrderState;
	/** 订单总金额 */
	private Double orderTotleAmount;
	/** 用户ID */
	private Long userID;
	/** 收货人 */
	private String customerName;
	/** 收货人电话 */
	private String customerPhone;
	/** 收货地址 */
	private String customerAddress;

	public Long getMedicinalDishOrderID() {
		return medicinalDishOrderID;
	}

	public void setMedicinalDishOrderID(Long medicinalDishOrderID) {
		this.medicinalDishOrderID = medicinalDishOrderID;
	}

	public String getMedicinalDishOrderNumber() {
		return medicinalDishOrderNumber;
	}

	public void setMedicinalDishOrderNumber(String medicinalDishOrderNumber) {
		this.medicinalDishOrderNumber = medicinalDishOrderNumber;
	}

	public MedicinalDishOrderState getMedicinalDishOrderState() {
		return medicinalDishOrderState;
	}

	public void setMedicinalDishOrderState(MedicinalDishOrderState medicinalDishOrderState) {
		this.medicinalDishOrderState = medicinalDishOrderState;
	}

	/**
	 * The total is a Double; Arith.mul and Arith.add compute through BigDecimal, so Arith.mul(2,
	 * 12.5) gives exactly 25.0 with no binary rounding drift.
	 */
	public Double getOrderTotleAmount() {
		return orderTotleAmount;
	}

	public void setOrderTotleAmount(Double orderTotleAmount) {
		this.orderTotleAmount = orderTotleAmount;
	}

	public Long getUserID() {
		return userID;
	}

	public void setUserID(Long userID) {
		this.userID = userID;
	}

	/**
	 * The receiver name, phone and address are separate strings and need not match the ordering
	 * user's own profile.
	 */
	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerPhone() {
		return customerPhone;
	}

	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}

	public String getCustomerAddress() {
		return customerAddress;
	}

	public void setCustomerAddress(String customerAddress) {
		this.customerAddress = customerAddress;
	}
}
