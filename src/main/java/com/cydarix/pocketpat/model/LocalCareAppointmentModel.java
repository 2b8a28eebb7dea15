/*
 * Adds to a care appointment a flag marking a scheduled plan as conflicting. The flag starts false
 * and is changed only through setConflict.
 */
package com.cydarix.pocketpat.model;

import com.cydarix.pocketdoc.model.CareAppointment;

import java.io.Serializable;

public class LocalCareAppointmentModel extends CareAppointment implements Serializable
{
	
	/**
	 * 是否是冲突的定时计划
	 */
	private boolean isConflict;

	public boolean isConflict()
	{
		return isConflict;
	}

	public void setConflict(boolean isConflict)
	{
		this.isConflict = isConflict;
	}
	
}
