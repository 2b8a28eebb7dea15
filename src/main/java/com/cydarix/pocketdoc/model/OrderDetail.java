/*
 * One dated entry of an order: its detail ID, the service date, its own order state and a display
 * time string. It is a serializable bean with no logic.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.OrderState;

import java.io.Serializable;
import java.util.Date;

/**
 * 功能描述：订单明细实体
 */
public class OrderDetail implements Serializable {
	/** 订单明细ID */
	private Long orderDetailID;
	/** 服务日期 */
	private Date orderDate;
	/** 订单状态 */
	private OrderState orderState;
	/** 显示时间 */
	private String showTime;

	public Long getOrderDetailID() {
		return orderDetailID;
	}

	public void setOrderDetailID(Long orderDetailID) {
		this.orderDetailID = orderDetailID;
	}

	/**
	 * The service date is a java.util.Date, while showTime holds a separate preformatted string,
	 * and the two are set independently.
	 */
	public Date getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}

	public OrderState getOrderState() {
		return orderState;
	}

	public void setOrderState(OrderState orderState) {
		this.orderState = orderState;
	}

	public String getShowTime() {
		return showTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}
}
