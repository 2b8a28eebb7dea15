/*
 * One saved address of a user: its ID, the contact person and number, the province, city, region
 * and street, the coordinates, a default flag and the owning user's ID. It is a serializable bean
 * with paired getters and setters and no logic, and every field is boxed or a reference and starts
 * as null.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;

/**
 * 功能描述：用户地址实体
 */
public class UserAddress implements Serializable {
	/** 地址ID */
	private Long userAddressID;
	/** 联系人 */
	private String contactPerson;
	/** 联系电话 */
	private String contactNumber;
	/** 省 */
	private String userProvince;
	/** 市 */
	private String userCity;
	/** 区 */
	private String userRegion;
	/** 详细地址 */
	private String userAddress;
	/** 经度 */
	private Double longitude;
	/** 纬度 */
	private Double latitude;
	/** 是否默认地址 */
	private Boolean isDefault;
	/** 用户ID */
	private Long userID;

	public Long getUserAddressID() {
		return userAddressID;
	}

	public void setUserAddressID(Long userAddressID) {
		this.userAddressID = userAddressID;
	}

	public String getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getUserProvince() {
		return userProvince;
	}

	public void setUserProvince(String userProvince) {
		this.userProvince = userProvince;
	}

	public String getUserCity() {
		return userCity;
	}

	public void setUserCity(String userCity) {
		this.userCity = userCity;
	}

	public String getUserRegion() {
		return userRegion;
	}

	public void setUserRegion(String userRegion) {
		this.userRegion = userRegion;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	/**
	 * Longitude and latitude are separate nullable Doubles, and the setters do not derive them
	 * from the text address fields.
	 */
	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	/**
	 * This is a boxed Boolean, so null means it was never set, and auto-unboxing it in a condition
	 * then throws NullPointerException.
	 */
	public Boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

	public Long getUserID() {
		return userID;
	}

	public void setUserID(Long userID) {
		this.userID = userID;
	}
}
