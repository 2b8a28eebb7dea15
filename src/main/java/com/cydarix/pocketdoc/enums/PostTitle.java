/*
 * Maps each post title to a fixed number and a Chinese display name, and looks a title up by
 * either key through a shared list that holds every constant except Unknown.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

public enum PostTitle {
	Unknown(0,""),
	ChiefPhysician(1,"主任医师"),
	DeputyChiefPhysician(2,"副主任医师"),
	AttendingDoctor(3,"主治医师"),
	Resident(4,"住院医师"),
	Other(5,"其他");
	
	
	private final int Value;
	private final String DisplayName;

	public int getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	private PostTitle(int value, String displayName) {
		this.Value = value;
		this.DisplayName = displayName;
	}
	
	/**
	 * Unknown is left out of this list, so findById(0) returns null, not Unknown.
	 */
	private static List<PostTitle> list = new ArrayList<PostTitle>(5);
	static {
		list.add(PostTitle.ChiefPhysician);
		list.add(PostTitle.DeputyChiefPhysician);
		list.add(PostTitle.AttendingDoctor);
		list.add(PostTitle.Resident);
		list.add(PostTitle.Other);
	}
	public static List<PostTitle> getAll() {
		return list;
	}

	/***
	 * 根据枚举值获取枚举对象
	 * 
	 * @param value
	 *            枚举值
	 * @return 枚举对象 失败为null
	 */
	public static PostTitle findById(Integer value) {
		// The Integer is unboxed to compare with the int, so a null value throws
		// NullPointerException; for example 3 matches AttendingDoctor.
		for (PostTitle state : PostTitle.getAll()) {
			if (value == state.getValue()) {
				return state;
			}
		}
		return null;
	}

	/***
	 * 根据枚举值中文名称获取枚举对象
	 * 
	 * @param displayName
	 *            枚举值名称
	 * @return 枚举对象 失败为null
	 */
	public static PostTitle findIDByName(String displayName) {
		for (PostTitle state : PostTitle.getAll()) {
			// A null displayName throws NullPointerException here.
			if (displayName.equals(state.getDisplayName())) {
				return state;
			}
		}
		return null;
	}
}
