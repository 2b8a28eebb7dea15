/*
 * Describes a care package as a serializable bean: rate and type enums, counts and durations,
 * location strings, pricing, the owning user, a record time and booking counters. Each field has a
 * plain getter and setter. Only the two price fields differ from the rest, being stored boxed but
 * exposed as primitive double.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.CareRate;
import com.cydarix.pocketdoc.enums.CareType;

import java.io.Serializable;
import java.util.Date;

/**
 * 护理套餐
 */
public class NewCarePackage implements Serializable {

	private Long carePackageID;
	private CareRate careRate;
	/**
	 * careTimes, packageDuration and careOnceTime are boxed Integers with no default, so each is
	 * null until set, and no relation between them is enforced here.
	 */
	private Integer careTimes;
	private Integer packageDuration;
	private String userCity;
	private String userAddress;
	private Integer careOnceTime;
	/**
	 * Both prices start at 0.0, so the primitive-double getters below can unbox them on a new
	 * instance without a NullPointerException. The setters take primitive double, so they cannot
	 * store null.
	 */
	private Double careOncePrice = 0.0;
	/**
	 * careTotleAmount is not derived from careOncePrice or careTimes here, so a total such as 3 ×
	 * 50.0 = 150.0 must be set explicitly.
	 */
	private Double careTotleAmount = 0.0;
	private Long userID;
	private Date recordTime;
	private CareType careType;
	/**
	 * appointmentUpperLimit and currentNumber are separate counters, and nothing in this class
	 * checks that currentNumber stays within the limit.
	 */
	private Integer appointmentUpperLimit;
	private Integer currentNumber;
	private Boolean isCancel;
	private String userProvince;
	private String userRegion;

	public Long getCarePackageID() {
		return carePackageID;
	}

	public void setCarePackageID(Long carePackageID) {
		this.carePackageID = carePackageID;
	}

	public CareRate getCareRate() {
		return careRate;
	}

	public void setCareRate(CareRate careRate) {
		this.careRate = careRate;
	}

	public Integer getCareTimes() {
		return careTimes;
	}

	public void setCareTimes(Integer careTimes) {
		this.careTimes = careTimes;
	}

	public Integer getPackageDuration() {
		return packageDuration;
	}

	public void setPackageDuration(Integer packageDuration) {
		this.packageDuration = packageDuration;
	}

	public String getUserCity() {
		return userCity;
	}

	public void setUserCity(String userCity) {
		this.userCity = userCity;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public Integer getCareOnceTime() {
		return careOnceTime;
	}

	public void setCareOnceTime(Integer careOnceTime) {
		this.careOnceTime = careOnceTime;
	}

	public double getCareOncePrice() {
		return careOncePrice;
	}

	public void setCareOncePrice(double careOncePrice) {
		this.careOncePrice = careOncePrice;
	}

	public double getCareTotleAmount() {
		return careTotleAmount;
	}

	public void setCareTotleAmount(double careTotleAmount) {
		this.careTotleAmount = careTotleAmount;
	}

	public Long getUserID() {
		return userID;
	}

	public void setUserID(Long userID) {
		this.userID = userID;
	}

	public Date getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(Date recordTime) {
		this.recordTime = recordTime;
	}

	public CareType getCareType() {
		return careType;
	}

	public void setCareType(CareType careType) {
		this.careType = careType;
	}

	public Integer getAppointmentUpperLimit() {
		return appointmentUpperLimit;
	}

	public void setAppointmentUpperLimit(Integer appointmentUpperLimit) {
		this.appointmentUpperLimit = appointmentUpperLimit;
	}

	public Integer getCurrentNumber() {
		return currentNumber;
	}

	public void setCurrentNumber(Integer currentNumber) {
		this.currentNumber = currentNumber;
	}

	/**
	 * Because the getter is named getIsCancel, bean tools see the property as isCancel. The value
	 * can be null as well as true or false.
	 */
	public Boolean getIsCancel() {
		return isCancel;
	}

	public void setIsCancel(Boolean isCancel) {
		this.isCancel = isCancel;
	}

	public String getUserProvince() {
		return userProvince;
	}

	public void setUserProvince(String userProvince) {
		this.userProvince = userProvince;
	}

	public String getUserRegion() {
		return userRegion;
	}

	public void setUserRegion(String userRegion) {
		this.userRegion = userRegion;
	}
}
