/*
 * Holds one dish evaluation for display: its id, user name, rating, comment text and date, plus a
 * map of string keys to integers and a visibility flag. Every field is private and used only
 * through its getter and setter. The id is a boxed Long and can be null, and the flag starts
 * false.
 */
package com.cydarix.pocketpat.model;

import java.util.Date;
import java.util.Map;

public class EvaluationModel {
	/**食疗评价id*/
	private Long medicinalDishEvaluationID;
	/** 用户名称*/
	private String userName;
	/**评分*/
	private int evaluationValue;
	/**评论内容*/
	private String evaluationContent;
	/**评论日期*/
	private Date evaluationDate;
	
	/**
	 * The setter keeps the caller's map itself and the getter returns that same object. Changes
	 * made through either side therefore show in both, and the field is null until it is set.
	 */
	private Map<String, Integer> paras;
	/**
	 * Starts false; only setVisble changes it.
	 */
	private boolean isVisble;

	public boolean isVisble()
	{
		return isVisble;
	}

	public void setVisble(boolean isVisble)
	{
		this.isVisble = isVisble;
	}

	public Long getMedicinalDishEvaluationID()
	{
		return medicinalDishEvaluationID;
	}

	public void setMedicinalDishEvaluationID(Long medicinalDishEvaluationID)
	{
		this.medicinalDishEvaluationID = medicinalDishEvaluationID;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public int getEvaluationValue()
	{
		return evaluationValue;
	}

	public void setEvaluationValue(int evaluationValue)
	{
		this.evaluationValue = evaluationValue;
	}
	public String getEvaluationContent()
	{
		return evaluationContent;
	}

	public void setEvaluationContent(String evaluationContent)
	{
		this.evaluationContent = evaluationContent;
	}

	public Date getEvaluationDate()
	{
		return evaluationDate;
	}

	public void setEvaluationDate(Date evaluationDate)
	{
		this.evaluationDate = evaluationDate;
	}

	public Map<String, Integer> getParas()
	{
		return paras;
	}

	public void setParas(Map<String, Integer> paras)
	{
		this.paras = paras;
	}
}
