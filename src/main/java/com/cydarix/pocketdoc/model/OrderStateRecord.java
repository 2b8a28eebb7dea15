/*
 * Logs one order state change: the OrderState that was reached and the time it was recorded. The
 * field is named orderStatus even though its type is OrderState, so its accessors are
 * getOrderStatus and setOrderStatus.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.OrderState;

import java.io.Serializable;
import java.util.Date;

/**
 * 功能描述：订单状态记录
 */
public class OrderStateRecord implements Serializable {
	/** 订单状态 */
	private OrderState orderStatus;
	/** 记录时间 */
	private Date recordTime;

	public OrderState getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(OrderState orderStatus) {
		this.orderStatus = orderStatus;
	}

	public Date getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(Date recordTime) {
		this.recordTime = recordTime;
	}
}
