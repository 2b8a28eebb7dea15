/*
 * Lists chat participant roles as plain constants with no extra data.
 */
package com.cydarix.pocketdoc.enums;

public enum ChatUserType{
	/**
	 * 未知
	 */
	Unknown,
	User,
	Lea,
	Lead;
}
