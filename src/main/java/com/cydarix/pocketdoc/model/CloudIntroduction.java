/*
 * Holds the introduction text of the cloud hospital in one nullable String field, exposed through
 * a single getter and setter pair.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;

/**
 * 功能描述：云上医院介绍实体
 */
public class CloudIntroduction implements Serializable {
	/** 介绍 */
	private String introduction;

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
}
