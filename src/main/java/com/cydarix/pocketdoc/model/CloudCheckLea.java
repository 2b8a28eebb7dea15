/*
 * Serializable bean holding a cloudIntroductionID with its title, a PostTitle, a member id, a
 * doctor name and id, and an AuditState. The accessors store and return values unchanged. They
 * appear in a different order from the fields, which has no effect on behaviour.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.AuditState;
import com.cydarix.pocketdoc.enums.PostTitle;

import java.io.Serializable;

public class CloudCheckLea implements Serializable {
	/**
	 * The ids here are boxed Longs that start null, so an object filled field by field can be read
	 * before its ids are set.
	 */
	private Long      cloudIntroductionID;
	private PostTitle postTitle;
	private Long      memberID;
	private String    cloudTitle;
	private String    doctorName;
	private Long      doctorID;
    private AuditState auditState;
	public String getCloudTitle() {
		return cloudTitle;
	}
	public void setCloudTitle(String cloudTitle) {
		this.cloudTitle = cloudTitle;
	}
	public String getDoctorName() {
		return doctorName;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
	public AuditState getAuditState() {
		return auditState;
	}
	public void setAuditState(AuditState auditState) {
		this.auditState = auditState;
	}
	public Long getCloudIntroductionID() {
		return cloudIntroductionID;
	}
	public void setCloudIntroductionID(Long cloudIntroductionID) {
		this.cloudIntroductionID = cloudIntroductionID;
	}
	public Long getDoctorID() {
		return doctorID;
	}
	public void setDoctorID(Long doctorID) {
		this.doctorID = doctorID;
	}
	public PostTitle getPostTitle() {
		return postTitle;
	}
	public void setPostTitle(PostTitle postTitle) {
		this.postTitle = postTitle;
	}
	public Long getMemberID() {
		return memberID;
	}
	public void setMemberID(Long memberID) {
		this.memberID = memberID;
	}
}
