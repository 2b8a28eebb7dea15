/*
 * One cart line: the cart entry ID, the dish ID, how many of that dish are in the cart, and the
 * owning user's ID. It is a plain serializable bean, and a line is tied to its user only through
 * userID.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;

/**
 * 功能描述：食疗菜方购物车实体
 */
public class MedicinalDishShoppingCart implements Serializable {
	/** 购物车ID */
	private Long medicinalDishShoppingCartID;
	/** 食疗菜ID */
	private Long medicinalDishID;
	/** 数量 */
	private Integer quantity;
	/** 用户ID */
	private Long userID;

	public Long getMedicinalDishShoppingCartID() {
		return medicinalDishShoppingCartID;
	}

	public void setMedicinalDishShoppingCartID(Long medicinalDishShoppingCartID) {
		this.medicinalDishShoppingCartID = medicinalDishShoppingCartID;
	}

	public Long getMedicinalDishID() {
		return medicinalDishID;
	}

	public void setMedicinalDishID(Long medicinalDishID) {
		this.medicinalDishID = medicinalDishID;
	}

	/**
	 * The quantity is a boxed Integer, and the setter accepts any value, including null, zero or a
	 * negative number.
	 */
	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Long getUserID() {
		return userID;
	}

	public void setUserID(Long userID) {
		this.userID = userID;
	}
}
