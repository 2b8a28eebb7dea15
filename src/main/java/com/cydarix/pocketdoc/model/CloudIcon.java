/*
 * Serializable triple of a cloudIntroductionID, a title string and a pictureID, each null until
 * set and returned exactly as stored.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;

public class CloudIcon implements Serializable{
	private Long cloudIntroductionID;
	private String title;
	private Long pictureID;
	public Long getCloudIntroductionID() {
		return cloudIntroductionID;
	}
	public void setCloudIntroductionID(Long cloudIntroductionID) {
		this.cloudIntroductionID = cloudIntroductionID;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Long getPictureID() {
		return pictureID;
	}
	public void setPictureID(Long pictureID) {
		this.pictureID = pictureID;
	}
}
