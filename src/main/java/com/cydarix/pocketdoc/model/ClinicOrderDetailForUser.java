/*
 * Gathers what a user sees for one clinic order: IDs and price, the order state and service type,
 * the doctor and patient names, the patient's phone, where the service takes place, when it starts
 * and how long it lasts. It is a serializable bean with paired getters and setters and no logic,
 * and every field is boxed or a reference and stays null until set.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.enums.ServiceType;

import java.io.Serializable;
import java.util.Date;

/**
 * 功能描述：用户门诊订单详情
 */
public class ClinicOrderDetailForUser implements Serializable {
	/** 订单ID */
	private Long orderID;
	/** 订单编号 */
	private String orderNumber;
	/** 订单价格 */
	private Double orderPrice;
	/** 订单状态 */
	private OrderState orderState;
	/** 服务类型 */
	private ServiceType serviceType;
	/** 医生姓名 */
	private String doctorName;
	/** 病人姓名 */
	private String patientName;
	/** 病人电话 */
	private String patientPhone;
	/** 服务省 */
	private String serviceProvince;
	/** 服务市 */
	private String serviceCity;
	/** 服务区 */
	private String serviceRegion;
	/** 服务地址 */
	private String serviceAddress;
	/** 服务时长（分钟） */
	private Integer serviceTime;
	/** 开始时间 */
	private Date startTime;

	/**
	 * orderID is the numeric key, while orderNumber is a separate string; the two are set
	 * independently and neither is derived from the other.
	 */
	public Long getOrderID() {
		return orderID;
	}

	public void setOrderID(Long orderID) {
		this.orderID = orderID;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	/**
	 * The price is a binary Double, so sums of prices can drift; Arith.add adds through BigDecimal
	 * instead, so 0.1 plus 0.2 gives 0.3.
	 */
	public Double getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(Double orderPrice) {
		this.orderPrice = orderPrice;
	}

	public OrderState getOrderState() {
		return orderState;
	}

	public void setOrderState(OrderState orderState) {
		this.orderState = orderState;
	}

	public ServiceType getServiceType() {
		return serviceType;
	}

	public void setServiceType(ServiceType serviceType) {
		this.serviceType = serviceType;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getPatientPhone() {
		return patientPhone;
	}

	public void setPatientPhone(String patientPhone) {
		this.patientPhone = patientPhone;
	}

	/**
	 * The service location is split into province, city, region and street address, and each part
	 * is set on its own with none derived from another.
	 */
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

	/**
	 * The duration is in minutes per the field note, so 90 means one and a half hours; it is null
	 * when unset, and unboxing it then throws.
	 */
	public Integer getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(Integer serviceTime) {
		this.serviceTime = serviceTime;
	}

	/**
	 * The start instant is a java.util.Date; when Gson writes it through DateTypeAdapter it
	 * becomes yyyy-MM-dd HH:mm:ss text, which drops the milliseconds.
	 */
	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
}
