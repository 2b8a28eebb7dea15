/*
 * Client proxy for Alipay operations: each method puts its arguments into a map keyed by parameter
 * name and passes it, with an operation name, to the inherited invokeService. It then either
 * converts the WSResponse value to the expected type or copies the response's error text into
 * errorMsg.
 */
package com.cydarix.pocketpat.proxy;

import com.cydarix.pocketdoc.enums.AlipayResultStatus;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketdoc.ws.WSResponse;

import java.util.HashMap;
import java.util.Map;

public class AliPayService extends ServiceBase {
	public AliPayService()
	{
		super.serviceName = "AliPayService";
	}
	/**
	 * 支付结果
	 * 支付完成之后再调用该方法
	 * @param alipaySynchronous （服务端同步通知查询标志）-1：不查询，1：立即查询 
	 * @param tradeSerialNo 支付宝交易号
	 *
	 */
	public AlipayResultStatus aliPayReturnResult(String alipaySynchronous,
			String tradeSerialNo) 
	{
		AlipayResultStatus entity;
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("alipaySynchronous", alipaySynchronous);
		paras.put("tradeSerialNo", tradeSerialNo);
		// On failure the method returns null, so callers read errorMsg for the reason.
		WSResponse wsResponse = invokeService("wsAliPayPayReturnResult",paras);
		if(wsResponse.isFailed())
		{
			errorMsg = wsResponse.getErrorMsg();
			entity=null;
		}else
		{
			entity = wsResponse.getValue(AlipayResultStatus.class);
		}
		return entity;
	}
	/**
	 * 预约挂号预支付完成后，支付
	 * @param userID
	 * @param clinicScheduleDetailID
	 * @return
	 */
	public boolean AliPaySchedulingAppointmentDoctor(Long userID,
			Long clinicScheduleDetailID) 
	{
		
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("userID", userID);
		paras.put("clinicScheduleDetailID",clinicScheduleDetailID);
		boolean bl=false;
		WSResponse wsResponse = invokeService("wsSchedulingAppointmentDoctor",paras);
		// errorMsg is overwritten on every call, and the returned value is isFailed(), so true
		// means the request failed.
		errorMsg = wsResponse.getErrorMsg();
		bl=wsResponse.isFailed();		
		return bl;
	}
	/**
	 * 支付宝的加密信息
	 * @param orderNumber
	 * @return
	 */
	public ReturnResult aliPaySignature(String orderNumber)
	{
		ReturnResult returnResult;
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("orderNumber", orderNumber);
		// Returns the server's ReturnResult for this order number, or null on failure.
		WSResponse wsResponse = invokeService("wsAliPaySignature",paras);
		if(wsResponse.isFailed())
		{
			errorMsg = wsResponse.getErrorMsg();
			returnResult=null;
		}else
		{
			returnResult = wsResponse.getValue(ReturnResult.class);
		}
		return returnResult;
	}
}
