/*
 * Serializable summary of one cloud introduction: its id, title and owner text, the Boolean flags
 * isQuestionFee and isMember, a MemberType, a picture id and an AuditState. Each accessor is a
 * plain pass-through with no defaults.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.AuditState;
import com.cydarix.pocketdoc.enums.MemberType;

import java.io.Serializable;

public class CloudIntroductionSimplifyInfo implements Serializable {
	private Long           cloudIntroductionID;
	private String         title;
	private String         owner;
	/**
	 * The Boolean flags use getIs getter names, so JavaBeans-based mappers see the properties as
	 * isQuestionFee and isMember; a flag that was never set reads as null, not false.
	 */
	private Boolean        isQuestionFee;
	private MemberType     memberType;
	private Long           pictureID;
	private AuditState     auditState;
	private Boolean        isMember;
	public Long getCloudIntroductionID() {
		return cloudIntroductionID;
	}
	public void setCloudIntroductionID(Long cloudIntroductionID) {
		this.cloudIntroductionID = cloudIntroductionID;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public Boolean getIsQuestionFee() {
		return isQuestionFee;
	}
	public void setIsQuestionFee(Boolean isQuestionFee) {
		this.isQuestionFee = isQuestionFee;
	}
	public MemberType getMemberType() {
		return memberType;
	}
	public void setMemberType(MemberType memberType) {
		this.memberType = memberType;
	}
	public Long getPictureID() {
		return pictureID;
	}
	public void setPictureID(Long pictureID) {
		this.pictureID = pictureID;
	}
	public AuditState getAuditState() {
		return auditState;
	}
	public void setAuditState(AuditState auditState) {
		this.auditState = auditState;
	}
	public Boolean getIsMember() {
		return isMember;
	}
	public void setIsMember(Boolean isMember) {
		this.isMember = isMember;
	}
	
}
