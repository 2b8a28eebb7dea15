/*
 * Represents a stored picture as a serializable bean: an ID, the image content held as a String,
 * its type and size enums, and an owning user ID.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.PictureSize;
import com.cydarix.pocketdoc.enums.PictureType;

import java.io.Serializable;

/**
 * 功能描述：图片实体
 */
public class Picture implements Serializable{
	private Long pictureID;
	/**
	 * pictureStream is a String, not a byte stream, so any conversion to or from image bytes
	 * happens outside this class.
	 */
	private String pictureStream;
	private PictureType pictureType;
	private Long userID;//图片所有者
	private PictureSize pictureSize;
	
	public Long getUserID() {
		return userID;
	}
	public void setUserID(Long userID) {
		this.userID = userID;
	}
	public PictureType getPictureType() {
		return pictureType;
	}
	public void setPictureType(PictureType pictureType) {
		this.pictureType = pictureType;
	}
	public Long getPictureID() {
		return pictureID;
	}
	public void setPictureID(Long pictureID) {
		this.pictureID = pictureID;
	}
	public String getPictureStream() {
		return pictureStream;
	}
	public void setPictureStream(String pictureStream) {
		this.pictureStream = pictureStream;
	}
	public PictureSize getPictureSize() {
		return pictureSize;
	}
	public void setPictureSize(PictureSize pictureSize) {
		this.pictureSize = pictureSize;
	}
}
