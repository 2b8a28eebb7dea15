/*
 * Combines a shopping-cart entry with the dish's introduction record and an Integer count in one
 * serializable object, so a single value carries all of a cart row's data.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;

/**
 * 功能描述：购物车界面数据重新封装
 */
public class MedicinalDishShoppingCartInfo implements Serializable{

	
	private MedicinalDishShoppingCart medicinalDishShoppingCart;//购物车实体信息
	private MedicinalDishIntroduction medicinalDishIntroduction;//药膳实体信息
	/**
	 * This is a boxed Integer, so it starts as null rather than 0, and code reading it must handle
	 * the unset case before unboxing.
	 */
	private Integer purchaseTrips;
	
	public MedicinalDishShoppingCart getMedicinalDishShoppingCart() {
		return medicinalDishShoppingCart;
	}
	public void setMedicinalDishShoppingCart(
			MedicinalDishShoppingCart medicinalDishShoppingCart) {
		this.medicinalDishShoppingCart = medicinalDishShoppingCart;
	}
	public MedicinalDishIntroduction getMedicinalDishIntroduction() {
		return medicinalDishIntroduction;
	}
	public void setMedicinalDishIntroduction(
			MedicinalDishIntroduction medicinalDishIntroduction) {
		this.medicinalDishIntroduction = medicinalDishIntroduction;
	}
	public Integer getPurchaseTrips() {
		return purchaseTrips;
	}
	public void setPurchaseTrips(Integer purchaseTrips) {
		this.purchaseTrips = purchaseTrips;
	}
	
	
}
