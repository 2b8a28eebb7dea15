/*
 * Serializable bean holding one care-package record: a CareRate and a PackageState, several
 * Integer counts and durations, a preferred Date, city and address text, a per-visit price and a
 * total as Doubles, and the owning user and doctor ids plus a doctor name. Each private field is
 * reached only through its paired getter and setter. These store and return values unchanged,
 * except for the two money getters. Every reference field starts as null, so callers that unbox an
 * Integer or Long getter must check for null first.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.CareRate;
import com.cydarix.pocketdoc.enums.PackageState;

import java.io.Serializable;
import java.util.Date;

public class CarePackage implements Serializable{
	private Long carePackageID;
	private CareRate careRate;
	private Integer careTimes;
	private Integer packageDuration;
	private Integer careCount;
	private Integer careSurplus;
	private Date optimalTime;
	private String userCity;
	private String userAddress;
	private Integer careOnceTime;
	/**
	 * Boxed, so an unset price can be told apart inside the class. The setter takes a primitive
	 * double, though, so once a price is set this field can never go back to null through the
	 * public accessors.
	 */
	private Double careOncePrice;
	private Double careTotleAmount;
	private PackageState packageState;
	private Long userID;
	private Long doctorID;
	private String doctorName;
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
	public Integer getCareCount() {
		return careCount;
	}
	public void setCareCount(Integer careCount) {
		this.careCount = careCount;
	}
	public Integer getCareSurplus() {
		return careSurplus;
	}
	public void setCareSurplus(Integer careSurplus) {
		this.careSurplus = careSurplus;
	}
	public Date getOptimalTime() {
		return optimalTime;
	}
	/**
	 * Keeps the caller's Date instance itself, so later mutation of that Date also changes this
	 * package's value.
	 */
	public void setOptimalTime(Date optimalTime) {
		this.optimalTime = optimalTime;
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
	/**
	 * Returns a primitive from a Double field, so this returns 0 while no price has been set.
	 */
	public double getCareOncePrice() {
		return careOncePrice == null ? 0 : careOncePrice;
	}
	/**
	 * Autoboxes the primitive argument, so explicitly setting 0.0 reads back through the getter
	 * exactly like a price that was never set.
	 */
	public void setCareOncePrice(double careOncePrice) {
		this.careOncePrice = careOncePrice;
	}
	/**
	 * Same unboxing as the price getter: returns 0 until an amount is set.
	 */
	public double getCareTotleAmount() {
		return careTotleAmount == null ? 0 : careTotleAmount;
	}
	public void setCareTotleAmount(double careTotleAmount) {
		this.careTotleAmount = careTotleAmount;
	}
	public PackageState getPackageState() {
		return packageState;
	}
	public void setPackageState(PackageState packageState) {
		this.packageState = packageState;
	}
	public Long getUserID() {
		return userID;
	}
	public void setUserID(Long userID) {
		this.userID = userID;
	}
	public Long getDoctorID() {
		return doctorID;
	}
	public void setDoctorID(Long doctorID) {
		this.doctorID = doctorID;
	}
	public String getDoctorName() {
		return doctorName;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
}
