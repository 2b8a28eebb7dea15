/*
 * Maps image formats to constants, guessing the format from any text that contains an extension or
 * format name.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片格式
 */

public enum PictureSuffix {
	
	Jpg("jpg"),       //jpg---------------
	Png("png"),       //png--------------
	Gif("gif"); //gif--------------
	
	private static List<PictureSuffix> list = new ArrayList<PictureSuffix>();
	static {
		list.add(Jpg);
		list.add(Png);
		list.add(Gif);
	}
	
	private final String descriptionName;

	public String getDescriptionName() {
		return descriptionName;
	}

	private PictureSuffix(String descriptionName) {
		this.descriptionName = descriptionName;
	}
	
	public static List<PictureSuffix> getAll() {
		return list;
	}
	
	public static PictureSuffix findIDByName(String name) {
		// Lowercasing makes the checks case-insensitive, and check order settles ties:
		// "image/JPEG" gives Jpg, a name holding both "png" and "gif" gives Png, "photo.jpg"
		// reaches the last test and gives Jpg. A null name throws NullPointerException; text with
		// none of the four gives null.
		String lowerCaseName = name.toLowerCase();
		if(lowerCaseName.contains("jpeg")){
			return Jpg;
		} else if(lowerCaseName.contains("png")) {
			return Png;
		} else if(lowerCaseName.contains("gif")) {
			return Gif;
		} else if(lowerCaseName.contains("jpg")) {
			return Jpg;
		} else {
			return null;
		}
		
	}
	
}
