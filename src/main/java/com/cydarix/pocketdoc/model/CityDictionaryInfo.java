/*
 * Serializable bean for one city entry: a Long id, the city name and its phoneticCode string. Each
 * is stored and returned unchanged by its getter and setter, and is null until set.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;

public class CityDictionaryInfo implements Serializable {
	private Long       cityDictionaryID;
	private String     cityName;
	private String     phoneticCode;
	public Long getCityDictionaryID() {
		return cityDictionaryID;
	}
	public void setCityDictionaryID(Long cityDictionaryID) {
		this.cityDictionaryID = cityDictionaryID;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getPhoneticCode() {
		return phoneticCode;
	}
	public void setPhoneticCode(String phoneticCode) {
		this.phoneticCode = phoneticCode;
	}

}
