/*
 * Enumerates clinic and related service order states. Each constant carries a numeric code, a
 * display name and separate status texts for the doctor and the user side. A static map gives six
 * of the states a priority number from 4 to 9, which callers read whole, by state, or in reverse
 * by number.
 */
package com.cydarix.pocketdoc.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 诊所订单状态
 * 
 */
public enum OrderState {

	Unknown(0, "","",""),                   //未知--------------
	PatientAppointments(1, "病人预约","已预约","已预约"),
	DoctorConfirm(2, "医生确认","已确认","医生已确认"),
	CompletedService(3, "完成服务","服务完成","服务完成"),
	/**
	 * PatientConfirm and CompletedService show the same doctor and user texts, so those texts
	 * alone cannot tell the two apart.
	 */
	PatientConfirm(4, "用户确认","服务完成","服务完成"),
	DoctorCancel(5, "医生取消","已取消","医生已取消"),
	/**
	 * PatientCancel and PatientNoPayCancel share the display name "病人取消"; only their codes and
	 * user texts differ.
	 */
	PatientCancel(6, "病人取消","用户已取消","已取消"),
	NoReservation(7, "无预约","可预约","可预约"),
	DoctorComplete(8, "就诊完成","待确认","待确认"),
	PatientContactCustomerService(9, "病人联系客服","用户客服处理中","用户客服处理中"),
	DoctorContactCustomerService(10, "医生联系客服","医生客服处理中","医生客服处理中"),
	CloseOrder(11, "关闭订单","订单关闭","订单关闭"),
	DoctorsRefused(12, "医生拒绝","已拒绝","医生拒绝"),
	StartService(13,"开始服务","服务中","服务中"),
	AdvanceOrder(14,"预订单","待付款","待付款"),
	LeaSubmit(15,"待接单","待接单","待接单"), //协同---------------
	LeadAccept(16,"沟通中","沟通中","沟通中"),
	LeadConclusion(17,"沟通完成","沟通完成","沟通完成"),
	LeadCancel(18,"云上医生取消","云上医生已取消","云上医生已取消"),
	LeaConclusion(19,"协同完成","协同完成","协同完成"), //------------
	Free(20,"免费","免费","免费"),	//免费----------------
	PatientNoPayCancel(21,"病人取消","病人取消","订单关闭") //未付款时取消的订单----
	
	; //诊所服务状态
	
	/**
	 * 状态的优先级
	 */
	private static final Map<OrderState, Integer> priorityMap = new HashMap<OrderState, Integer>();
	static {
		// Only these six states get a priority; every other state, Unknown included, is absent.
		// The numbers 4 to 9 are distinct, so each one maps back to at most one state.
		priorityMap.put(StartService, 4);
		priorityMap.put(DoctorComplete, 5);
		priorityMap.put(PatientConfirm,6);
		priorityMap.put(CompletedService, 7);
		priorityMap.put(PatientCancel, 8);
		priorityMap.put(DoctorCancel, 9);
	}
	
	private final int value;

	public int getValue() {
		return value;
	}
	
	private final String displayName;
	
	public String getDisplayName() {
		return displayName;
	}
	
	
	private final String doctorStateDescription;    //订单状态的描述--------医生
	
	public String getDoctorStateDescription() {
		return doctorStateDescription;
	}
	
	private final String userStateDescription;    //订单状态的描述--------客户
	
	public String getUserStateDescription() {
		return userStateDescription;
	}


	private OrderState(int value, String displayName,String doctorStateDescription, String userStateDescription) {
		this.value = value;
		this.displayName = displayName;
		this.doctorStateDescription = doctorStateDescription;
		this.userStateDescription = userStateDescription;
	}
	
	/**
	 * Returns the map itself, so anything put into it changes later priority lookups everywhere.
	 */
	public static Map<OrderState, Integer> getPriorityMap() {
		return priorityMap;
	}
	/**
	 * Returns null for a state without a priority, e.g. AdvanceOrder.
	 */
	public static Integer getPriorityMapValue(OrderState key) {
		return priorityMap.get(key);
	}
	
	/**
	 * Reverse lookup by scanning entries with equals: 7 gives CompletedService, while 3 or null
	 * gives null because no entry matches.
	 */
	public static OrderState getPriorityMapKey(Integer value){
		for(Map.Entry<OrderState, Integer> entry : priorityMap.entrySet()){
			if(entry.getValue().equals(value)){
				return entry.getKey();
			}
		}
		return null;
	}

}
