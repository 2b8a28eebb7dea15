/*
 * Serializable bean for one service address: province, city, region and street text, a longitude
 * and latitude pair as Doubles, a Boolean default flag and the owning user's id. Getters and
 * setters store and return each field as given, with no validation, so every field stays null
 * until it is set.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;

public class CareServiceAddress implements Serializable{
	private Long careServiceAddressID;
	private String careServiceProvince;
	private String careServiceCity;
	private String careServiceRegion;
	private String careServiceAddress;
	/**
	 * The coordinates are boxed, so a record may carry text address parts with no position;
	 * callers must check for null before doing arithmetic.
	 */
	private Double longitude;
	private Double latitude;
	private Boolean isDefault;
	private Long userID;
	public Long getCareServiceAddressID() {
		return careServiceAddressID;
	}
	public void setCareServiceAddressID(Long careServiceAddressID) {
		this.careServiceAddressID = careServiceAddressID;
	}
	public String getCareServiceProvince() {
		return careServiceProvince;
	}
	public void setCareServiceProvince(String careServiceProvince) {
		this.careServiceProvince = careServiceProvince;
	}
	public String getCareServiceCity() {
		return careServiceCity;
	}
	public void setCareServiceCity(String careServiceCity) {
		this.careServiceCity = careServiceCity;
	}
	public String getCareServiceRegion() {
		return careServiceRegion;
	}
	public void setCareServiceRegion(String careServiceRegion) {
		this.careServiceRegion = careServiceRegion;
	}
	public String getCareServiceAddress() {
		return careServiceAddress;
	}
	public void setCareServiceAddress(String careServiceAddress) {
		this.careServiceAddress = careServiceAddress;
	}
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
	 * Named getIsDefault with a Boolean return, so JavaBeans introspection exposes the property as
	 * isDefault; unboxing a flag that was never set throws NullPointerException.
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
