/*
 * Maps one pushed cloud order to a row of the ORMLite table cloudorderpush, keyed by order ID,
 * with its message text and order state; the static column-name strings let the controller build
 * queries by column.
 */
package com.cydarix.pocketpat.db;

import com.cydarix.pocketdoc.enums.OrderState;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 云订单推送记录
 */
@DatabaseTable(tableName = "cloudorderpush")
public class CloudOrderPush {
	
	public static final String OrderID = "OrderID";
	/**
	 * The order ID is the primary key, so saving a second record with the same ID through
	 * createOrUpdate overwrites the first.
	 */
	@DatabaseField(columnName = "OrderID",useGetSet =true,id = true)
	private Long orderID;
	public static final String Message = "Message";	
	@DatabaseField(columnName = Message,useGetSet =true)
	private String message;	
	public static final String OrderState = "OrderState";
	@DatabaseField(columnName = OrderState,useGetSet =true)
	private OrderState orderState;
	public Long getOrderID() {
		return orderID;
	}
	public static String getOrderid() {
		return "OrderID";
	}
	public static String getOrderstate() {
		return OrderState;
	}
	public void setOrderID(Long orderID) {
		this.orderID = orderID;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public OrderState getOrderState() {
		return orderState;
	}
	public void setOrderState(OrderState orderState) {
		this.orderState = orderState;
	}

}
