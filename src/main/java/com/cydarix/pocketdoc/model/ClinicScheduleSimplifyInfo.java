/*
 * Serializable, reduced view of a slot. It combines a schedule-detail id, an order id and an
 * order-detail id with the clinic date, a begin time, an OrderState, the service location as
 * province, city, region and address, and a patient name. Its accessors only pass values through,
 * so the object shows whatever mix of ids and text it was filled with.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.OrderState;

import java.io.Serializable;
import java.util.Date;

public class ClinicScheduleSimplifyInfo implements Serializable {
	private Long    clinicScheduleDetailID;
    /**
     * Both orderID and orderDetailID are kept, and the class has no rule tying them to each other
     * or to clinicScheduleDetailID.
     */
    private Long    orderID;
    private Long    orderDetailID;
    private Date    clinicDate;
	/**
	 * Held separately from clinicDate; callers that need one combined moment must merge the two
	 * themselves.
	 */
	private Date    beginTime;
	private OrderState orderState;
	private String serviceProvince;
	private String serviceCity;
	private String serviceRegion;
	private String serviceAddress;
	private String patientName;
	public Long getClinicScheduleDetailID() {
		return clinicScheduleDetailID;
	}
	public void setClinicScheduleDetailID(Long clinicScheduleDetailID) {
		this.clinicScheduleDetailID = clinicScheduleDetailID;
	}
	public Long getOrderDetailID() {
		return orderDetailID;
	}
	public void setOrderDetailID(Long orderDetailID) {
		this.orderDetailID = orderDetailID;
	}
	public Date getClinicDate() {
		return clinicDate;
	}
	public void setClinicDate(Date clinicDate) {
		this.clinicDate = clinicDate;
	}
	public Date getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}
	public OrderState getOrderState() {
		return orderState;
	}
	public void setOrderState(OrderState orderState) {
		this.orderState = orderState;
	}
	public String getServiceProvince() {
		return serviceProvince;
	}
	public void setServiceProvince(String serviceProvince) {
		this.serviceProvince = serviceProvince;
	}
	public String getServiceCity() {
		return serviceCity;
	}
	public void setServiceCity(String serviceCity) {
		this.serviceCity = serviceCity;
	}
	public String getServiceRegion() {
		return serviceRegion;
	}
	public void setServiceRegion(String serviceRegion) {
		this.serviceRegion = serviceRegion;
	}
	public String getServiceAddress() {
		return serviceAddress;
	}
	public void setServiceAddress(String serviceAddress) {
		this.serviceAddress = serviceAddress;
	}
	public String getPatientName() {
		return patientName;
	}
	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}
	public Long getOrderID() {
		return orderID;
	}
	public void setOrderID(Long orderID) {
		this.orderID = orderID;
	}
}
