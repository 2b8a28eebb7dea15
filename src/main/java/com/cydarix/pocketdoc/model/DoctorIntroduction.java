/*
 * The profile shown for one doctor: ID, real name, post title, avatar picture ID, department,
 * specialty, introduction, service content and studio name. It is a serializable bean in which the
 * department is a nested Department object and the title a PostTitle enum, both held by reference,
 * so reading the department name goes through getDepartment first.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.PostTitle;

import java.io.Serializable;

/**
 * 功能描述：医生介绍实体
 */
public class DoctorIntroduction implements Serializable {
	/** 医生ID */
	private Long userID;
	/** 真实姓名 */
	private String realName;
	/** 职称 */
	private PostTitle postTitle;
	/** 头像图片ID */
	private Long pictureID;
	/** 科室 */
	private Department department;
	/** 擅长 */
	private String specialty;
	/** 简介 */
	private String introduction;
	/** 服务内容 */
	private String serviceContent;
	/** 工作室名称 */
	private String studioTitle;

	public Long getUserID() {
		return userID;
	}

	public void setUserID(Long userID) {
		this.userID = userID;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public PostTitle getPostTitle() {
		return postTitle;
	}

	public void setPostTitle(PostTitle postTitle) {
		this.postTitle = postTitle;
	}

	/**
	 * As in ChatPicture, the avatar is referenced by picture ID, and no image data is stored here.
	 */
	public Long getPictureID() {
		return pictureID;
	}

	public void setPictureID(Long pictureID) {
		this.pictureID = pictureID;
	}

	/**
	 * Returns null when no department was set, so getDepartment().getDepartmentName() needs a null
	 * check first.
	 */
	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	public String getSpecialty() {
		return specialty;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getServiceContent() {
		return serviceContent;
	}

	public void setServiceContent(String serviceContent) {
		this.serviceContent = serviceContent;
	}

	public String getStudioTitle() {
		return studioTitle;
	}

	public void setStudioTitle(String studioTitle) {
		this.studioTitle = studioTitle;
	}
}
