/*
 * Carries one care appointment request: the requested date and time slot, the doctor and user IDs,
 * and whether the user accepts another time. It is a plain serializable bean in which every field
 * is a boxed type, so any field may be null until its setter runs, and no setter checks its input.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.TimeSlot;

import java.io.Serializable;
import java.util.Date;

/**
 * 功能描述：照护预约实体
 */
public class CareAppointment implements Serializable {
	/** 预约日期 */
	private Date appointmentDate;
	/** 预约时段 */
	private TimeSlot timeSlot;
	/** 医生ID */
	private Long doctorID;
	/** 用户ID */
	private Long userID;
	/** 是否接受其他时间 */
	private Boolean isAcceptOtherTime;

	public Date getAppointmentDate() {
		return appointmentDate;
	}

	public void setAppointmentDate(Date appointmentDate) {
		this.appointmentDate = appointmentDate;
	}

	public TimeSlot getTimeSlot() {
		return timeSlot;
	}

	public void setTimeSlot(TimeSlot timeSlot) {
		this.timeSlot = timeSlot;
	}

	public Long getDoctorID() {
		return doctorID;
	}

	public void setDoctorID(Long doctorID) {
		this.doctorID = doctorID;
	}

	public Long getUserID() {
		return userID;
	}

	public void setUserID(Long userID) {
		this.userID = userID;
	}

	/**
	 * Returns a boxed Boolean, so auto-unboxing it when it was never set throws
	 * NullPointerException.
	 */
	public Boolean getIsAcceptOtherTime() {
		return isAcceptOtherTime;
	}

	public void setIsAcceptOtherTime(Boolean isAcceptOtherTime) {
		this.isAcceptOtherTime = isAcceptOtherTime;
	}
}
