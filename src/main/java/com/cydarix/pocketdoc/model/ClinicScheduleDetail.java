/*
 * Serializable bean for a single slot. It repeats the scheduling fields of a schedule entry (date,
 * from/to times, duration, onceTime, city, address, price and doctor id). It adds a beginTime, the
 * parent schedule id, an OrderState, a user id, a ServiceType and a Boolean abbleToAppoint flag.
 * Unlike ClinicSchedule it has no province or region fields. All accessors store and return values
 * as given, so whoever fills the object decides whether beginTime fits the from/to window and
 * whether orderState, userID and the flag agree.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.enums.ServiceType;

import java.io.Serializable;
import java.util.Date;

public class ClinicScheduleDetail implements Serializable{
	private Long clinicScheduleDetailID;
	private Date clinicDate;
	private Date fromTime;
	private Date toTime;
	private Double clinicDuration;
	private Integer onceTime;
	private String serviceCity;
	private String serviceAddress;
	private Double servicePrice;
	private Long doctorID;
	private Date beginTime;

	/**
	 * Links this slot back to its schedule entry by id; nothing here checks that the copied
	 * schedule fields still match that entry.
	 */
	private Long clinicScheduleID;
	private OrderState orderState;
	/**
	 * Null until a user is attached; the class ties this id to orderState in no way.
	 */
	private Long userID;
	private ServiceType orderType;
	/**
	 * Boxed Boolean, so a slot whose flag was never set yields null, and unboxing it in a
	 * condition throws NullPointerException.
	 */
	private Boolean abbleToAppoint;

	
	public Long getClinicScheduleDetailID() {
		return clinicScheduleDetailID;
	}
	public void setClinicScheduleDetailID(Long clinicScheduleDetailID) {
		this.clinicScheduleDetailID = clinicScheduleDetailID;
	}
	public Date getClinicDate() {
		return clinicDate;
	}
	public void setClinicDate(Date clinicDate) {
		this.clinicDate = clinicDate;
	}
	public Date getFromTime() {
		return fromTime;
	}
	public void setFromTime(Date fromTime) {
		this.fromTime = fromTime;
	}
	public Double getClinicDuration() {
		return clinicDuration;
	}
	public void setClinicDuration(Double clinicDuration) {
		this.clinicDuration = clinicDuration;
	}
	public Date getToTime() {
		return toTime;
	}
	public void setToTime(Date toTime) {
		this.toTime = toTime;
	}
	public Integer getOnceTime() {
		return onceTime;
	}
	public void setOnceTime(Integer onceTime) {
		this.onceTime = onceTime;
	}
	public String getServiceCity() {
		return serviceCity;
	}
	public void setServiceCity(String serviceCity) {
		this.serviceCity = serviceCity;
	}
	public String getServiceAddress() {
		return serviceAddress;
	}
	public void setServiceAddress(String serviceAddress) {
		this.serviceAddress = serviceAddress;
	}
	public Double getServicePrice() {
		return servicePrice;
	}
	public void setServicePrice(Double servicePrice) {
		this.servicePrice = servicePrice;
	}
	public Long getDoctorID() {
		return doctorID;
	}
	public void setDoctorID(Long doctorID) {
		this.doctorID = doctorID;
	}
	public Date getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}
	public Long getClinicScheduleID() {
		return clinicScheduleID;
	}
	public void setClinicScheduleID(Long clinicScheduleID) {
		this.clinicScheduleID = clinicScheduleID;
	}
	public OrderState getOrderState() {
		return orderState;
	}
	public void setOrderState(OrderState orderState) {
		this.orderState = orderState;
	}
	public Long getUserID() {
		return userID;
	}
	public void setUserID(Long userID) {
		this.userID = userID;
	}
	public ServiceType getOrderType() {
		return orderType;
	}
	public void setOrderType(ServiceType orderType) {
		this.orderType = orderType;
	}
	public Boolean getAbbleToAppoint() {
		return abbleToAppoint;
	}
	public void setAbbleToAppoint(Boolean abbleToAppoint) {
		this.abbleToAppoint = abbleToAppoint;
	}
}
