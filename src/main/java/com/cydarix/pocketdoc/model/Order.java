/*
 * Holds a single service order as a serializable bean: type and state enums, prices, location,
 * user and doctor references, an order number and discount data. Every member is a direct getter
 * or setter, so no pricing rule or state transition is enforced inside the class.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.enums.ServiceType;

import java.io.Serializable;

/**
 * 功能描述：订单实体
 */
public class Order implements Serializable{
	private Long orderID;
	private ServiceType orderType;
	/**
	 * orderPrice, paymentPice and discountPrice are independent Double fields with no arithmetic
	 * linking them here. A result such as 100.0 minus a 20.0 discount giving 80.0 has to be
	 * computed and stored from outside.
	 */
	private Double orderPrice;
	private String orderCity;
	private String orderAddress;
	private OrderState orderState;
	private Long userID;
	private Long doctorID;
	private String doctorName;
	/**
	 * relationID is a plain Long, and this class does not tie it to any particular entity.
	 */
	private Long relationID;
	/**
	 * orderNumber is a String kept alongside the numeric orderID, and nothing here keeps the two
	 * in step.
	 */
	private String orderNumber;
	/**
	 * This is a boxed Boolean, so it can be null as well as true or false. getIsDiscount exposes
	 * it to bean tools as the property isDiscount.
	 */
	private Boolean isDiscount;
	private Double paymentPice;
	private Double discountPrice;
	private String orderProvince;
	private String orderRegion;

	public Long getOrderID() {
		return orderID;
	}

	public void setOrderID(Long orderID) {
		this.orderID = orderID;
	}

	public ServiceType getOrderType() {
		return orderType;
	}

	public void setOrderType(ServiceType orderType) {
		this.orderType = orderType;
	}

	public Double getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(Double orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getOrderCity() {
		return orderCity;
	}

	public void setOrderCity(String orderCity) {
		this.orderCity = orderCity;
	}

	public String getOrderAddress() {
		return orderAddress;
	}

	public void setOrderAddress(String orderAddress) {
		this.orderAddress = orderAddress;
	}

	public OrderState getOrderState() {
		return orderState;
	}

	public void setOrderState(OrderState orderState) {
		this.orderState = orderState;
	}

	public Long getUserID() {
		return userID;
	}

	public void setUserID(Long userID) {
		this.userID = userID;
	}

	public Long getDoctorID() {
		return doctorID;
	}

	public void setDoctorID(Long doctorID) {
		this.doctorID = doctorID;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public Long getRelationID() {
		return relationID;
	}

	public void setRelationID(Long relationID) {
		this.relationID = relationID;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public Boolean getIsDiscount() {
		return isDiscount;
	}

	public void setIsDiscount(Boolean isDiscount) {
		this.isDiscount = isDiscount;
	}

	public Double getPaymentPice() {
		return paymentPice;
	}

	public void setPaymentPice(Double paymentPice) {
		this.paymentPice = paymentPice;
	}

	public Double getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(Double discountPrice) {
		this.discountPrice = discountPrice;
	}

	public String getOrderProvince() {
		return orderProvince;
	}

	public void setOrderProvince(String orderProvince) {
		this.orderProvince = orderProvince;
	}

	public String getOrderRegion() {
		return orderRegion;
	}

	public void setOrderRegion(String orderRegion) {
		this.orderRegion = orderRegion;
	}

}
