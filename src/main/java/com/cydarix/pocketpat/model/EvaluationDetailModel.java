/*
 * Pairs one dish order detail with the rating and comment text entered for it. The rating starts
 * at 0 and the content starts as an empty string rather than null, so reading the content before
 * it is set gives "".
 */
package com.cydarix.pocketpat.model;

import com.cydarix.pocketdoc.model.MedicinalDishOrderDetail;

public class EvaluationDetailModel
{
	/**
	 * 食疗单
	 */
	private MedicinalDishOrderDetail medicinalDishOrderDetail;
	/**
	 * 评分
	 */
	private int evaluationValue;
	
	/**
	 * 评论内容
	 */
	private String evaluationContent = "";

	public MedicinalDishOrderDetail getMedicinalDishOrderDetail()
	{
		return medicinalDishOrderDetail;
	}

	public void setMedicinalDishOrderDetail(MedicinalDishOrderDetail medicinalDishOrderDetail)
	{
		this.medicinalDishOrderDetail = medicinalDishOrderDetail;
	}

	public int getEvaluationValue()
	{
		return evaluationValue;
	}

	/**
	 * Stores any int with no range check, so limits on the rating must be enforced by the caller.
	 */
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
}
