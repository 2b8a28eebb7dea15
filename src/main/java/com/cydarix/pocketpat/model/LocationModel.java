/*
 * Serializable holder for a location chosen on the map, with latitude, longitude, address and
 * name, so it can travel in an Intent or Bundle as one extra.
 */
package com.cydarix.pocketpat.model;

import java.io.Serializable;

/**
 * 地图上选中的位置
 */
public class LocationModel implements Serializable {
	private double latitude;
	private double longitude;
	private String address;
	private String name;

	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
