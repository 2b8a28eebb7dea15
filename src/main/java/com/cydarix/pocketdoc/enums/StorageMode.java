/*
 * Maps a storage mode to a number and a Chinese display name, with lookups by either key over a
 * shared list that includes Unknow.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

public enum StorageMode {
	Unknow(0,""),
	Mode1(1,"防潮，阴凉处");
	/**
	 * 数字表示
	 */
	private final int Value;
	/**
	 * 中文表示
	 */
	private final String DisplayName;

	public int getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	private StorageMode(int value, String displayName) {
		this.Value = value;
		this.DisplayName = displayName;
	}
	
	/**
	 * Unknow is added too, so findById(0) returns Unknow and findById(1) returns Mode1.
	 */
	private static List<StorageMode> list = new ArrayList<StorageMode>();
	static {
		list.add(StorageMode.Unknow);
		list.add(StorageMode.Mode1);
	}
	
	public static List<StorageMode> getAll() {
		return list;
	}

	/***
	 * 根据枚举值获取枚举对象
	 * 
	 * @param value
	 *            枚举值
	 * @return 枚举对象 失败为null
	 */
	public static StorageMode findById(Integer value) {
		for (StorageMode state : StorageMode.getAll()) {
			// The Integer is unboxed here, so a null value throws NullPointerException.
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
	public static StorageMode findIDByName(String displayName) {
		for (StorageMode state : StorageMode.getAll()) {
			// This is an exact match on the Chinese name, and a null displayName throws
			// NullPointerException.
			if (displayName.equals(state.getDisplayName())) {
				return state;
			}
		}
		return null;
	}
}
