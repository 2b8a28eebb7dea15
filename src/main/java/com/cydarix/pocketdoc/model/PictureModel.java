/*
 * Describes an image to be handled as a file, pairing the image data string with a file name and a
 * suffix enum through plain getters and setters.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.PictureSuffix;

import java.io.Serializable;

/**
 * fileName and suffix are stored separately, so any full name joining the two is assembled outside
 * this class.
 */
public class PictureModel  implements Serializable{
	//图片数据
	private String  bufferedImage;
	//文件名
	private String  fileName;
	//后缀	
	private PictureSuffix suffix;

	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public PictureSuffix getSuffix() {
		return suffix;
	}
	public void setSuffix(PictureSuffix suffix) {
		this.suffix = suffix;
	}
	public String getBufferedImage() {
		return bufferedImage;
	}
	public void setBufferedImage(String bufferedImage) {
		this.bufferedImage = bufferedImage;
	}
	
}
