/*
 * Serializable bean for one schedule entry of a doctor: a date, a from/to time window as Dates, a
 * Double duration, an Integer onceTime, the service location split into province, city, region and
 * address, a Double price and the doctor's id. The accessors only pass references in and out.
 * Nothing here checks that fromTime comes before toTime or that the duration matches that window,
 * so callers must enforce any such rule.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;
import java.util.Date;

public class ClinicSchedule implements Serializable{
	private Long clinicScheduleID; 
	private Date clinicDate;
	private Date fromTime;
	private Date toTime;
	/**
	 * Stored independently of fromTime and toTime; the class never derives one value from the
	 * others, so the three can disagree if they are set separately.
	 */
	private Double clinicDuration;
	private Integer onceTime;
	private String serviceCity;
	private String serviceAddress;
	/**
	 * Boxed Double, so an unpriced entry returns null rather than 0, unlike the price getter in
	 * CarePackage.
	 */
	private Double servicePrice;
	private Long doctorID;
	private String serviceProvince;
	private String serviceRegion;
	public Long getClinicScheduleID() {
		return clinicScheduleID;
	}
	public void setClinicScheduleID(Long clinicScheduleID) {
		this.clinicScheduleID = clinicScheduleID;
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
	public String getServiceProvince() {
		return serviceProvince;
	}
	public void setServiceProvince(String serviceProvince) {
		this.serviceProvince = serviceProvince;
	}
	public String getServiceRegion() {
		return serviceRegion;
	}
	public void setServiceRegion(String serviceRegion) {
		this.serviceRegion = serviceRegion;
	}
}
