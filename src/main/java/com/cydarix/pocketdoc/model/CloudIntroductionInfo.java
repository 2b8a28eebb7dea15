/*
 * Serializable aggregate grouping a CloudIntroduction, an owner DoctorIcon, a list of DoctorIcon
 * held as lead, a list of DoctorIntroductionInfo, a CloudPrice held as questionPrice and an
 * academicRank string. The setters keep the list references they are given. Later changes the
 * caller makes to those lists therefore show through the getters, and a null list stays null.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;
import java.util.List;

public class CloudIntroductionInfo implements Serializable {
	private List<DoctorIntroductionInfo>  doctorIntroduction;
	private CloudIntroduction cloudIntroduction;
	private DoctorIcon ownerIcon;
	private List<DoctorIcon> lead;
	private CloudPrice questionPrice;
	private String academicRank;
	public List<DoctorIntroductionInfo> getDoctorIntroduction() {
		return doctorIntroduction;
	}
	public void setDoctorIntroduction(
			List<DoctorIntroductionInfo> doctorIntroduction) {
		this.doctorIntroduction = doctorIntroduction;
	}
	public CloudIntroduction getCloudIntroduction() {
		return cloudIntroduction;
	}
	public void setCloudIntroduction(CloudIntroduction cloudIntroduction) {
		this.cloudIntroduction = cloudIntroduction;
	}
	public DoctorIcon getOwnerIcon() {
		return ownerIcon;
	}
	public void setOwnerIcon(DoctorIcon ownerIcon) {
		this.ownerIcon = ownerIcon;
	}
	public List<DoctorIcon> getLead() {
		return lead;
	}
	public void setLead(List<DoctorIcon> lead) {
		this.lead = lead;
	}
	public CloudPrice getQuestionPrice() {
		return questionPrice;
	}
	public void setQuestionPrice(CloudPrice questionPrice) {
		this.questionPrice = questionPrice;
	}
	public String getAcademicRank() {
		return academicRank;
	}
	public void setAcademicRank(String academicRank) {
		this.academicRank = academicRank;
	}
	
}
