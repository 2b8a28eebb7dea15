/*
 * Two UnionPay calls on the main server. signature fetches the transaction details for an order,
 * and androidPayReturnResult later sends the client's pay_result with the tradeSerialNo from that
 * first reply. Each returns null on failure with the reason in errorMsg, so callers check for null
 * before using the result.
 */
package com.cydarix.pocketpat.proxy;

import com.cydarix.pocketdoc.enums.UnionpayResultStatus;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketdoc.ws.WSMethods;
import com.cydarix.pocketdoc.ws.WSResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 银联支付：失败时errorMsg记录原因并返回null
 */
public class UnionPayService extends ServiceBase {
	public UnionPayService()
	{
		super.serviceName = "UnionPayService";
	}
	/**
	 * 银联支付流水号
	 * @param orderNumber
	 * @return 含 transactionNumber 与 tradeSerialNo
	 */
	public ReturnResult signature(String orderNumber)
	{
		ReturnResult returnResult;
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("orderNumber", orderNumber);
		// The server dispatches on this WSMethods name carried inside the JSON request.
		WSResponse wsResponse = invokeService(WSMethods.unionPay_signature,paras);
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
	/**
	 * 支付完成时调用，查询服务端的支付结果
	 * @param payResult 银联控件返回的 pay_result（success/fail/cancel）
	 * @param tradeSerialNo
	 * @return
	 */
	public UnionpayResultStatus androidPayReturnResult(String payResult,
			String tradeSerialNo)
	{
		UnionpayResultStatus entity;
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("payResult", payResult);
		paras.put("tradeSerialNo", tradeSerialNo);
		// Both values go into the request as given, including a null tradeSerialNo.
		WSResponse wsResponse = invokeService(WSMethods.unionPay_returnResult,paras);
		if(wsResponse.isFailed())
		{
			errorMsg = wsResponse.getErrorMsg();
			entity=null;
		}else
		{
			entity = wsResponse.getValue(UnionpayResultStatus.class);
		}
		return entity;
	}
}
