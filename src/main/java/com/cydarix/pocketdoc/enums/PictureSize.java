/*
 * Codes for the two stored picture sizes, thumbnail and original, with a lookup from code to
 * constant.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片尺寸
 * 
 */
public enum PictureSize {

	Unknown(0),
	PictureThumbnail(1),              //图片缩略图
	PictureOriginal(2);                //原图
	
	/**
	 * Unknown is included here, so findById(0) returns Unknown rather than null; a null argument
	 * throws NullPointerException when unboxed.
	 */
	private static List<PictureSize> list = new ArrayList<PictureSize>(3);
	static {
		list.add(Unknown);
		list.add(PictureThumbnail);
		list.add(PictureOriginal); 
 		}
	
	private final int value;

	public int getValue() {
		return value;
	}

	private PictureSize(int value) {
		this.value = value;
	}
	
	public static List<PictureSize> getAll() {
		return list;
	}
	public static PictureSize findById(Integer value){
		for(PictureSize pictureType : PictureSize.getAll()) {
			if(value==pictureType.getValue()) {
				return pictureType;
			}
		}
		return null;
	}
	
}
