/*
 * Holds one cloud consultation price as a nullable Double.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;

/**
 * 功能描述：云上问诊价格
 */
public class CloudPrice implements Serializable {
	/** 价格 */
	private Double price;

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}
}
