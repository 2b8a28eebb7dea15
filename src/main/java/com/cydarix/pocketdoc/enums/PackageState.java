/*
 * Enumerates the states of a care package, confirmed, paused or cancelled by either side,
 * completed, deleted or reserved, each with a code and display label. A code or label maps back to
 * a constant through the list filled in the static block.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 医级照护套餐状态
 * 
 */
public enum PackageState {

	Unknown(0, ""),               //未知--------------
	DoctorConfirm(1, "医生确认"),
	DoctorPause(2, "医生暂停"),
	UserPause(3, "用户暂停"),
	DoctorCancel(4, "医生取消"),
	UserCancel(5, "用户取消"),
	PackageComplete(6, "套餐完成"),
	PackageDelete(7,"套餐删除"),
	UserReservation(8,"用户预约"),
	;
	
	/**
	 * Holds the eight constants other than Unknown, so findById(0) and findIDByName("") both
	 * return null.
	 */
	private static List<PackageState> list = new ArrayList<PackageState>(8);
	static {
		list.add(DoctorConfirm);
		list.add(DoctorPause);
		list.add(UserPause);
		list.add(DoctorCancel);
		list.add(UserCancel);
		list.add(PackageComplete);
		list.add(PackageDelete);
		list.add(UserReservation);
	}
	
	private final int value;

	public int getValue() {
		return value;
	}
	
	private final String displayName;
	
	public String getDisplayName() {
		return displayName;
	}

	private PackageState(int value,String displayName) {
		this.value = value;
		this.displayName = displayName;
	}
	
	public static List<PackageState> getAll() {
		return list;
	}
	/**
	 * Unboxes the Integer for ==; 6 gives PackageComplete, 9 gives null, and null throws
	 * NullPointerException.
	 */
	public static PackageState findById(Integer value){
		for(PackageState packageState : PackageState.getAll()) {
			if(value==packageState.getValue()) {
				return packageState;
			}
		}
		return null;
	}
	/**
	 * Exact match on the display label, e.g. "用户暂停" gives UserPause; a null name throws
	 * NullPointerException.
	 */
	public static PackageState findIDByName(String name) {
		for(PackageState packageState : PackageState.getAll()) {
			if(name.equals(packageState.getDisplayName())) {
				return packageState;
			}
		}
		return null;
	}
	
}
