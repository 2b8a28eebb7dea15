/*
 * Summarizes one doctor order for a listing: the order and order-detail IDs, the order number,
 * type and state, the price, the doctor and user names, the city and address, the total and
 * remaining service counts, and a display time string. It is a serializable bean with no logic,
 * and its order type is a ServiceType, the same enum that ClinicOrderDetailForUser calls
 * serviceType.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.enums.ServiceType;

import java.io.Serializable;

/**
 * 功能描述：医生订单信息
 */
public class DoctorOrderInfo implements Serializable {
	/** 订单ID */
	private Long doctorOrderID;
	/** 订单明细ID */
	private Long orderDetailID;
	/** 订单编号 */
	private String orderNumber;
	/** 订单类型 */
	private ServiceType orderType;
	/** 订单状态 */
	private OrderState orderState;
	/** 订单价格 */
	private Double orderPrice;
	/** 医生姓名 */
	private String doctorName;
	/** 用户名称 */
	private String userName;
	/** 服务城市 */
	private String orderCity;
	/** 服务地址 */
	private String orderAddress;
	/** 服务次数 */
	private Integer serviceCount;
	/** 剩余服务次数 */
	private Integer surplusServiceCount;
	/** 显示时间 */
	private String showTime;

	public Long getDoctorOrderID() {
		return doctorOrderID;
	}

	public void setDoctorOrderID(Long doctorOrderID) {
		this.doctorOrderID = doctorOrderID;
	}

	/**
	 * This ID is separate from doctorOrderID, and OrderDetail carries a field of the same name.
	 */
	public Long getOrderDetailID() {
		return orderDetailID;
	}

	public void setOrderDetailID(Long orderDetailID) {
		this.orderDetailID = orderDetailID;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public ServiceType getOrderType() {
		return orderType;
	}

	public void setOrderType(ServiceType orderType) {
		this.orderType = orderType;
	}

	public OrderState getOrderState() {
		return orderState;
	}

	public void setOrderState(OrderState orderState) {
		this.orderState = orderState;
	}

	public Double getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(Double orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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

	public Integer getServiceCount() {
		return serviceCount;
	}

	public void setServiceCount(Integer serviceCount) {
		this.serviceCount = serviceCount;
	}

	/**
	 * The remaining count sits next to serviceCount, the total, and each is set on its own, so
	 * callers keep the two in step; for example, with 5 services bought and 2 done, the remaining
	 * count is 3. Both are boxed and may be null.
	 */
	public Integer getSurplusServiceCount() {
		return surplusServiceCount;
	}

	public void setSurplusServiceCount(Integer surplusServiceCount) {
		this.surplusServiceCount = surplusServiceCount;
	}

	/**
	 * showTime is a preformatted String rather than a Date, so DateTypeAdapter never touches it,
	 * and it is sent exactly as set.
	 */
	public String getShowTime() {
		return showTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}
}
