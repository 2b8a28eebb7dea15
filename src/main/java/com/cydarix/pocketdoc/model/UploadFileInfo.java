/*
 * Tracks one file being uploaded: its ID, name, checksum and total size, the amount sent so far,
 * whether it is a picture and of which type, and the owning user. The uploaded size starts at 0
 * while every other field starts null, so progress reads as uploadedSize measured against
 * fileSize.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.PictureType;

import java.io.Serializable;

/**
 * 功能描述：上传文件信息
 */
public class UploadFileInfo implements Serializable {
	/** 文件ID */
	private Long fileId;
	/** 文件名 */
	private String fileName;
	/** 校验码 */
	private String checksum;
	/** 文件大小 */
	private Integer fileSize;
	/** 已上传大小 */
	private Integer uploadedSize = 0;
	/** 是否图片 */
	private Boolean isPicture;
	/** 图片类型 */
	private PictureType pictureType;
	/** 用户ID */
	private Long userId;

	public Long getFileId() {
		return fileId;
	}

	public void setFileId(Long fileId) {
		this.fileId = fileId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public Integer getFileSize() {
		return fileSize;
	}

	public void setFileSize(Integer fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * Starts at 0 rather than null. Progress is uploadedSize over fileSize, so 512 of 2048 is a
	 * quarter; both values are Integer, so a size can be at most 2147483647.
	 */
	public Integer getUploadedSize() {
		return uploadedSize;
	}

	public void setUploadedSize(Integer uploadedSize) {
		this.uploadedSize = uploadedSize;
	}

	public Boolean getIsPicture() {
		return isPicture;
	}

	public void setIsPicture(Boolean isPicture) {
		this.isPicture = isPicture;
	}

	public PictureType getPictureType() {
		return pictureType;
	}

	public void setPictureType(PictureType pictureType) {
		this.pictureType = pictureType;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
