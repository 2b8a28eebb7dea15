/*
 * Client proxy for doctor data: profile, clinic schedule, evaluations, service prices, evaluation
 * count and consultation-order details. Each method puts its arguments into a name-keyed map and
 * passes them, with an operation name, to the inherited invokeService. A successful WSResponse is
 * converted to an object, a list or an int. On failure the method stores the error text in
 * errorMsg and returns null, or 0 for the evaluation count, so a 0 count alone does not show
 * whether the call failed.
 */
package com.cydarix.pocketpat.proxy;

import com.cydarix.pocketdoc.enums.DoctorEvaluationGrade;
import com.cydarix.pocketdoc.model.ClinicScheduleDetail;
import com.cydarix.pocketdoc.model.DoctorEvaluationDetail;
import com.cydarix.pocketdoc.model.DoctorIntroduction;
import com.cydarix.pocketdoc.model.OrderDetail;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketdoc.model.ServicePrice;
import com.cydarix.pocketdoc.ws.WSResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorService extends ServiceBase {
	
	
	public DoctorService()
	{
		super.serviceName = "DoctorService";
	}
	/**
	 * 获取医生信息
	 * @param userID 		用户键标识
	 * @return
	 */
	public DoctorIntroduction getDoctorIntroduction(long userID){		
		Map<String,Object> parameters  = new HashMap<String,Object>();		
		// userID is a primitive long, so it is boxed into the map and can never be null.
		parameters.put("userID", userID);
		WSResponse wsResponse = invokeService("wsGetDoctorIntroduction",parameters);
		DoctorIntroduction doctorIntroduction=null;
		if(wsResponse.isFailed())
		{
			this.errorMsg =wsResponse.getErrorMsg();
		}
		else{
			// Converted to a single DoctorIntroduction; the variable stays null when the call
			// fails.
			doctorIntroduction = wsResponse.getValue(DoctorIntroduction.class);
		}
		return doctorIntroduction;
		
	}
	/**
	 * 根据用户键标识和坐诊日期获取医生坐诊信息
	 * @param doctorID 		用户键标识
	 * @param clinicDate 	出诊日期
	 * @return
	 */
	public List<ClinicScheduleDetail> getClinicScheduleDetail(long doctorID, Date clinicDate){		
		Map<String,Object> parameters = new HashMap<String,Object>();
		parameters.put("doctorID", doctorID);
		// The Date is placed in the map as is; how it is serialised is left to invokeService.
		parameters.put("clinicDate", clinicDate);
		WSResponse wsResponse = invokeService("wsGetClinicScheduleDetail",parameters);
		List<ClinicScheduleDetail> ss=null;
		if(wsResponse.isFailed())
		{
			this.errorMsg =wsResponse.getErrorMsg();
		}
		else{
			ss= wsResponse.getListValue(ClinicScheduleDetail[].class);
		}
		return ss;
		
	}

	/**
	 * 请求指定订单的评价信息
	 * @param userID
	 * @param doctorOrderID
	 * @return
	 */
	public ReturnResult userGetDoctorEvaluation(long userID, long doctorOrderID) {
		Map<String,Object> parameters = new HashMap<String,Object>();
		parameters.put("userID", userID);
		parameters.put("doctorOrderID", doctorOrderID);
		// Evaluation of one consultation order for the given user, returned as a ReturnResult, or
		// null on failure.
		WSResponse wsResponse = invokeService("wsUserGetDoctorEvaluation",parameters);
		ReturnResult returnResult=null;
		if(wsResponse.isFailed())
		{
			this.errorMsg =wsResponse.getErrorMsg();			
		}
		else{
			returnResult = wsResponse.getValue(ReturnResult.class);
		}
		return returnResult;
	}

	/**
	 * 获取医生全部评论信息
	 * @param doctorID 
	 * @param currentPage
	 * @return
	 */
	public ReturnResult getAllDoctorEvaluation(long doctorID, int currentPage) {
		Map<String,Object> parameters = new HashMap<String,Object>();
		parameters.put("doctorID", doctorID);
		parameters.put("currentPage", currentPage);
		// Always asks for every grade of evaluation; currentPage selects which page of them comes
		// back.
		parameters.put("doctorEvaluationGrade", DoctorEvaluationGrade.All);
		WSResponse wsResponse = invokeService("wsGetAllDoctorEvaluation",parameters);
		ReturnResult returnResult=null;
		if(wsResponse.isFailed())
		{
			this.errorMsg =wsResponse.getErrorMsg();			
		}
		else{
			returnResult = wsResponse.getValue(ReturnResult.class);
		}
		return returnResult;
	}

	public List<DoctorEvaluationDetail> getDoctorEvaluationDetailByDoctorEvaluationID(long doctorID) {
		Map<String,Object> parameters = new HashMap<String,Object>();
		// The argument named doctorID is sent under the key doctorEvaluationID, so callers must
		// pass an evaluation ID, not a doctor's.
		parameters.put("doctorEvaluationID", doctorID);
		WSResponse wsResponse = invokeService("wsGetDoctorEvaluationDetail",parameters);
		List<DoctorEvaluationDetail> doctorEvaluationDetailList=null;
		if(wsResponse.isFailed())
		{
			this.errorMsg =wsResponse.getErrorMsg();			
		}
		else{
			doctorEvaluationDetailList = wsResponse.getListValue(DoctorEvaluationDetail[].class);
		}
		return doctorEvaluationDetailList;
	}
	/**
	 * app获取服务价格
	 * @param userID
	 * @return
	 */
	public List<ServicePrice> getAllServicePrice(long userID)
	{
		Map<String, Object> parameters = new HashMap<String,Object>();
		parameters.put("userID", userID);
		// Price list for the user, or null on failure; updateAllServicePrice sends such a list
		// back.
		WSResponse wsResponse = invokeService("wsGetAllServicePrice",parameters);
		List<ServicePrice> servicePriceList=null;
		if(wsResponse.isFailed())
		{
			this.errorMsg =wsResponse.getErrorMsg();	
		}
		else{
			servicePriceList = wsResponse.getListValue(ServicePrice[].class);
		}
		return servicePriceList;
	}
	public boolean updateAllServicePrice(List<ServicePrice> servicePrice){
		Map<String, Object> parameters = new HashMap<String,Object>();
		parameters.put("servicePrice", servicePrice);
		WSResponse wsResponse= invokeService("wsUpdateAllServicePrice",parameters);
		// errorMsg is set on every call, and the result is isFailed(), so true means the update
		// failed.
		this.errorMsg = wsResponse.getErrorMsg();
		return wsResponse.isFailed();
	}
	public int GetDoctorEvaluationQuantity(long userID)
	{
		Map<String, Object> parameters = new HashMap<String,Object>();
		parameters.put("userID", userID);
		WSResponse wsResponse = invokeService("wsGetDoctorEvaluationQuantity",parameters);
		// Starts at 0, which is also what a failed call returns.
		int evaluationQuantity=0;
		if(wsResponse.isFailed())
		{
			this.errorMsg =wsResponse.getErrorMsg();	
		}
		else{
			// Reads the response as an int; a 0 here comes from the server, not from a failure.
			evaluationQuantity = wsResponse.getIntValue();
		}
		return evaluationQuantity;
	}
	/**
	 * 查看医生详情
	 * @param doctorOrderID 健康咨询订单
	 * @return
	 */
	public List<OrderDetail> GetDortorOrderDetail(Long doctorOrderID)
	{
		Map<String, Object> parameters = new HashMap<String,Object>();
		parameters.put("doctorOrderID", doctorOrderID);
		// Order details for one consultation order, converted from an OrderDetail array; null on
		// failure.
		WSResponse wsResponse = invokeService("wsGetDoctorOrderDetail",parameters);
		List<OrderDetail> orderDetailList=null;
		if(wsResponse.isFailed())
		{
			this.errorMsg =wsResponse.getErrorMsg();	
		}
		else{
			orderDetailList = wsResponse.getListValue(OrderDetail[].class);
		}
		return orderDetailList;
	}
}
