/*
 * Client proxy for AllInPay payment operations: arguments go into a name-keyed map, and
 * invokeService sends them under an operation name. The WSResponse is then either converted to the
 * expected type or its error text is copied into errorMsg.
 */
package com.cydarix.pocketpat.proxy;

import com.cydarix.pocketdoc.enums.AllinpayResultStatus;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketdoc.ws.WSResponse;

import java.util.HashMap;
import java.util.Map;

public class AllInPayService extends ServiceBase {
	public AllInPayService()
	{
		super.serviceName = "AllInPayService";
	}	
	/**
	 * 支付完成时调用
	 * 1）根据服务端拿到的同步信息查询,将查询的结果显示再界面
	 * @param allInPaySynchronous
	 * @param tradeSerialNo
	 * @return
	 */
	public AllinpayResultStatus androidPayReturnResult(String allInPaySynchronous,
			String tradeSerialNo) 
	{
		AllinpayResultStatus entity;
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("allInPaySynchronous", allInPaySynchronous);
		paras.put("tradeSerialNo", tradeSerialNo);
		// A null result means failure; the reason is left in errorMsg.
		WSResponse wsResponse = invokeService("wsAllInPayAndroidPayReturnResult",paras);
		if(wsResponse.isFailed())
		{
			errorMsg = wsResponse.getErrorMsg();
			entity=null;
		}else
		{
			entity = wsResponse.getValue(AllinpayResultStatus.class);
		}
		return entity;
	}
	/**
	 * 通联支付加密串
	 * @param orderNumber
	 * @return
	 */
	public ReturnResult signature(String orderNumber)
	{
		ReturnResult returnResult;
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("orderNumber", orderNumber);
		// The order number is the only parameter; on success the response is read as a
		// ReturnResult.
		WSResponse wsResponse = invokeService("wsAllInPaySignature",paras);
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
