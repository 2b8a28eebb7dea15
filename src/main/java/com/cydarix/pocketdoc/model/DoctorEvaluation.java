/*
 * One user's review of a doctor: the review ID, the reviewer's name, when the review was made, a
 * star rating and the written content. It is a serializable bean without logic, and each field is
 * boxed or a reference and may be null.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 功能描述：医生评价实体
 */
public class DoctorEvaluation implements Serializable {
	/** 评价ID */
	private Long doctorEvaluationID;
	/** 用户名称 */
	private String userName;
	/** 评价时间 */
	private Date evaluationDate;
	/** 星级评价 */
	private Integer evaluationValue;
	/** 评价内容 */
	private String evaluationContent;

	public Long getDoctorEvaluationID() {
		return doctorEvaluationID;
	}

	public void setDoctorEvaluationID(Long doctorEvaluationID) {
		this.doctorEvaluationID = doctorEvaluationID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Date getEvaluationDate() {
		return evaluationDate;
	}

	public void setEvaluationDate(Date evaluationDate) {
		this.evaluationDate = evaluationDate;
	}

	/**
	 * The star rating is an Integer that the setter stores as given, so callers set the allowed
	 * range and handle null.
	 */
	public Integer getEvaluationValue() {
		return evaluationValue;
	}

	public void setEvaluationValue(Integer evaluationValue) {
		this.evaluationValue = evaluationValue;
	}

	public String getEvaluationContent() {
		return evaluationContent;
	}

	public void setEvaluationContent(String evaluationContent) {
		this.evaluationContent = evaluationContent;
	}
}
