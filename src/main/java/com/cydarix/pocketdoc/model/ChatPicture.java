/*
 * Describes how one chat member is shown: the user ID and name, the ID of the member's avatar
 * picture, and the chat user type. It is a plain serializable bean with no logic, and every field
 * starts as null.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.ChatUserType;

import java.io.Serializable;

/**
 * 功能描述：聊天成员头像信息
 */
public class ChatPicture implements Serializable {
	/** 用户ID */
	private Long userID;
	/** 用户名称 */
	private String userName;
	/** 头像图片ID */
	private Long pictureID;
	/** 聊天用户类型 */
	private ChatUserType chatUserType;

	public Long getUserID() {
		return userID;
	}

	public void setUserID(Long userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * The avatar is referenced only by its picture ID, and no image data is held in this object.
	 */
	public Long getPictureID() {
		return pictureID;
	}

	public void setPictureID(Long pictureID) {
		this.pictureID = pictureID;
	}

	public ChatUserType getChatUserType() {
		return chatUserType;
	}

	public void setChatUserType(ChatUserType chatUserType) {
		this.chatUserType = chatUserType;
	}
}
