/*
 * The login identity of a user: a user name, a password and a UserType, each set on its own. It is
 * a serializable bean without logic, and the password is held as a plain String exactly as it was
 * passed to the setter.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.UserType;

import java.io.Serializable;

/**
 * 功能描述：用户实体
 */
public class User implements Serializable {
	/** 用户名 */
	private String userName;
	/** 密码 */
	private String password;
	/** 用户类型 */
	private UserType userType;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public UserType getUserType() {
		return userType;
	}

	public void setUserType(UserType userType) {
		this.userType = userType;
	}
}
