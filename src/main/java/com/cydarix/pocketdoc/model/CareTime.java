/*
 * Serializable pair of an order-detail id and a Date, each held by reference and null until set
 * through its setter.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;
import java.util.Date;

public class CareTime implements Serializable{
	private Long orderDetailID;
	private Date setTime;
	public Long getOrderDetailID() {
		return orderDetailID;
	}
	public void setOrderDetailID(Long orderDetailID) {
		this.orderDetailID = orderDetailID;
	}
	public Date getSetTime() {
		return setTime;
	}
	public void setSetTime(Date setTime) {
		this.setTime = setTime;
	}
}
