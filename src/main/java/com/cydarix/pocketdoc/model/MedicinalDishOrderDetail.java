/*
 * Holds one line of a medicinal-dish order as a plain serializable bean. It carries the dish name,
 * unit price, quantity and several Long references, each exposed through a matching getter and
 * setter with no logic between them. MedicinalDishOrderInfo collects a list of these beside a
 * MedicinalDishOrder.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;

/**
 * 功能描述：订单子项实体
 */
public class MedicinalDishOrderDetail implements Serializable {

	private Long medicinalDishOrderDetailID;
	private String medicinalDishName;
	/**
	 * Unit price and quantity are stored separately and no line total is computed here, so a total
	 * such as 12.5 × 3 = 37.5 has to be worked out outside this class.
	 */
	private Double unitPrice;
	private Integer quantity;
	private Long pictureID;
	private Long medicinalDishID;
	private Long medicinalDishOrderID;
	
	
	public Long getMedicinalDishOrderDetailID() {
		return medicinalDishOrderDetailID;
	}
	public void setMedicinalDishOrderDetailID(Long medicinalDishOrderDetailID) {
		this.medicinalDishOrderDetailID = medicinalDishOrderDetailID;
	}
	public String getMedicinalDishName() {
		return medicinalDishName;
	}
	public void setMedicinalDishName(String medicinalDishName) {
		this.medicinalDishName = medicinalDishName;
	}
	public Double getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(Double unitPrice) {
		this.unitPrice = unitPrice;
	}
	public Integer getQuantity() {
		return quantity;
	}
	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}
	public Long getPictureID() {
		return pictureID;
	}
	public void setPictureID(Long pictureID) {
		this.pictureID = pictureID;
	}
	public Long getMedicinalDishID() {
		return medicinalDishID;
	}
	public void setMedicinalDishID(Long medicinalDishID) {
		this.medicinalDishID = medicinalDishID;
	}
	public Long getMedicinalDishOrderID() {
		return medicinalDishOrderID;
	}
	public void setMedicinalDishOrderID(Long medicinalDishOrderID) {
		this.medicinalDishOrderID = medicinalDishOrderID;
	}

}
