/*
 * Serializable model for one cell in a care schedule. It holds display text (such as a weekday),
 * whether the cell can be clicked, whether it has been clicked, and the appointment it refers to.
 * Both flags start false and each is set on its own; no setter keeps them consistent with each
 * other.
 */
package com.cydarix.pocketpat.model;

import com.cydarix.pocketdoc.model.DoctorCareAppointment;

import java.io.Serializable;

public class CareScheduleModel implements Serializable
{
	    
	/**
	 * 内容（星期一）
	 */
	private String content;
	
	/**
	 * 是否可以点击
	 */
	private boolean isCanClick = false;
	
	/**
	 * 是否已经点击
	 */
	private boolean isClicked = false;
	
	/**
	 * The appointment behind this cell; it stays null until the setter is called.
	 */
	private DoctorCareAppointment doctorCareAppintment;

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public boolean isCanClick()
	{
		return isCanClick;
	}

	public void setCanClick(boolean isCanClick)
	{
		this.isCanClick = isCanClick;
	}

	public boolean isClicked()
	{
		return isClicked;
	}

	public void setClicked(boolean isClicked)
	{
		this.isClicked = isClicked;
	}

	public DoctorCareAppointment getDoctorCareAppintment()
	{
		return doctorCareAppintment;
	}

	public void setDoctorCareAppintment(DoctorCareAppointment doctorCareAppintment)
	{
		this.doctorCareAppintment = doctorCareAppintment;
	}
}
