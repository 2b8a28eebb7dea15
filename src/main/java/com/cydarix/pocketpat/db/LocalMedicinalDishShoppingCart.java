/*
 * ORMLite entity for one line of the locally stored medicinal-dish shopping cart, in table
 * localmedinaldishshoppingcart; each field is read and written through its getter and setter
 * because of useGetSet.
 */
package com.cydarix.pocketpat.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地记录的药膳购物车条目
 */
@DatabaseTable(tableName = "localmedinaldishshoppingcart")
public class LocalMedicinalDishShoppingCart {


	public static final String MEDICINALDISHNAME = "medicinalDishName";
	@DatabaseField(columnName = MEDICINALDISHNAME,useGetSet =true)
	private String medicinalDishName;

	public static final String UNITPRICE = "unitPrice";
	@DatabaseField(columnName = UNITPRICE,useGetSet =true)
	private Double unitPrice;

	public static final String PICTUREID = "pictureID";

	/**
	 * The picture reference is explicitly allowed to be null, so an item may be saved without one.
	 */
	@DatabaseField(columnName = PICTUREID,useGetSet =true,canBeNull = true)
	private Long pictureID;

	public static final String MEDICINALDISID = "medicinalDishId";

	/**
	 * The dish ID is the primary key, so the cart holds one row per dish; saving a dish already
	 * present replaces its row, quantity included, rather than adding a second one.
	 */
	@DatabaseField(columnName = MEDICINALDISID,useGetSet =true,id = true)
	private Long medicinalDishId;

	public static final String QUANTITY = "quantity";
	@DatabaseField(columnName = QUANTITY,useGetSet =true)
	private int quantity;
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

	public Long getPictureID() {
		return pictureID;
	}

	public void setPictureID(Long pictureID) {
		this.pictureID = pictureID;
	}

	public Long getMedicinalDishId() {
		return medicinalDishId;
	}

	public void setMedicinalDishId(Long medicinalDishId) {
		this.medicinalDishId = medicinalDishId;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

}
