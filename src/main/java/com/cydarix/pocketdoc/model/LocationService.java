/*
 * Holds the current latitude and longitude as two nullable Doubles; they are set separately, so
 * the position is only half filled until both setters have run.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;

/**
 * 功能描述：定位服务信息
 */
public class LocationService implements Serializable {
	/** 当前纬度 */
	private Double currentLatitude;
	/** 当前经度 */
	private Double currentLongitude;

	public Double getCurrentLatitude() {
		return currentLatitude;
	}

	public void setCurrentLatitude(Double currentLatitude) {
		this.currentLatitude = currentLatitude;
	}

	public Double getCurrentLongitude() {
		return currentLongitude;
	}

	public void setCurrentLongitude(Double currentLongitude) {
		this.currentLongitude = currentLongitude;
	}
}
