/*
 * Serializable bean that ties an order-detail id to an answering doctor's id and name, a question
 * record id, a cloud introduction id with its title, a question title and a questioning doctor's
 * id. Getters and setters pass values through unchanged.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;

public class CloudOrderDetail implements Serializable {
	private Long orderDetailID;
	private Long answerDoctorID;
	private String answerDoctorName;
	private Long questionRecordID;
	private Long cloudIntroductionID;
	private String cloudTitle;
	private String questionTitle;
	/**
	 * Primitive long, unlike every other id here. It defaults to 0 instead of null, so an unset
	 * value cannot be told apart from id 0, and passing a null Long to its setter throws
	 * NullPointerException on unboxing.
	 */
	private long questionsDoctorID;
	public Long getOrderDetailID() {
		return orderDetailID;
	}
	public void setOrderDetailID(Long orderDetailID) {
		this.orderDetailID = orderDetailID;
	}
	public Long getAnswerDoctorID() {
		return answerDoctorID;
	}
	public void setAnswerDoctorID(Long answerDoctorID) {
		this.answerDoctorID = answerDoctorID;
	}
	public String getAnswerDoctorName() {
		return answerDoctorName;
	}
	public void setAnswerDoctorName(String answerDoctorName) {
		this.answerDoctorName = answerDoctorName;
	}
	public Long getQuestionRecordID() {
		return questionRecordID;
	}
	public void setQuestionRecordID(Long questionRecordID) {
		this.questionRecordID = questionRecordID;
	}
	public Long getCloudIntroductionID() {
		return cloudIntroductionID;
	}
	public void setCloudIntroductionID(Long cloudIntroductionID) {
		this.cloudIntroductionID = cloudIntroductionID;
	}
	public long getQuestionsDoctorID() {
		return questionsDoctorID;
	}
	public void setQuestionsDoctorID(long questionsDoctorID) {
		this.questionsDoctorID = questionsDoctorID;
	}
	public String getCloudTitle() {
		return cloudTitle;
	}
	public void setCloudTitle(String cloudTitle) {
		this.cloudTitle = cloudTitle;
	}
	public String getQuestionTitle() {
		return questionTitle;
	}
	public void setQuestionTitle(String questionTitle) {
		this.questionTitle = questionTitle;
	}

	
}
