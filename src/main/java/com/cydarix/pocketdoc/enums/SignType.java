/*
 * Names the signature algorithms MD5, RSA and DSA, each with a number and a display name equal to
 * the constant name, and finds one by that name.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 签名类型
 *
 */
public enum SignType {

	MD5(0,"MD5"),//MD5
	RSA(1,"RSA"),//RSA
	DSA(2,"DSA");//DSA
	
	/**
	 * 数字表示
	 */
	private final int Value;
	
	/**
	 * 名称表示
	 */
	private final String DisplayName;

	public int getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	private SignType(int value,String displayName) {
		this.Value = value;
		this.DisplayName = displayName;
	}
	
	/**
	 * The order here is RSA, DSA, MD5, unlike the declaration order, so getAll does not follow the
	 * numbers.
	 */
	private static List<SignType> list = new ArrayList<SignType>();
	static {
		list.add(SignType.RSA);
		list.add(SignType.DSA);
		list.add(SignType.MD5);
	}

	/***
	 * 获取所有枚举对象
	 * @return 枚举对象
	 */
	public static List<SignType> getAll() {
		return list;
	}

	/***
	 * 根据名称获取枚举对象
	 * @param displayName 名称
	 * @return 枚举对象
	 */
	public static SignType findByDisplayName(String displayName){
		for (SignType state : SignType.getAll()) {
			// Calling equals on the stored name means a null displayName returns null rather than
			// throwing; matching is case-sensitive.
			if (state.getDisplayName().equals(displayName)) {
				return state;
			}
		}
		return null;
	}
}
