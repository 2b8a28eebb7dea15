/*
 * Two WeChat Pay calls on the main server. wXSignature creates the prepay order for an order
 * number, and WXPayReturnResult later sends WeChat's errCode with the tradeSerialNo from that
 * first reply to get the server's status. Each returns null on failure with the reason in
 * errorMsg, so callers check for null first.
 */
package com.cydarix.pocketpat.proxy;

import com.cydarix.pocketdoc.enums.WXResultStatus;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketdoc.ws.WSMethods;
import com.cydarix.pocketdoc.ws.WSResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付：失败时errorMsg记录原因并返回null
 */
public class WXPayService extends ServiceBase {
	public WXPayService()
	{
		super.serviceName = "WXPayService";
	}
	/**
	 * 微信预支付订单
	 * @param orderNumber
	 * @return 含 wxPayReturnOrder 与 tradeSerialNo
	 */
	public ReturnResult wXSignature(String orderNumber)
	{
		ReturnResult returnResult;
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("orderNumber", orderNumber);
		WSResponse wsResponse = invokeService(WSMethods.wx_signature,paras);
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
	 * @param errCode 微信返回的errCode（0成功，-1错误，-2取消）
	 * @param tradeSerialNo
	 * @return
	 */
	public WXResultStatus WXPayReturnResult(String errCode, String tradeSerialNo)
	{
		WXResultStatus entity;
		Map<String, Object> paras = new HashMap<String, Object>();
		// errCode travels as text, unconverted, alongside the serial number.
		paras.put("errCode", errCode);
		paras.put("tradeSerialNo", tradeSerialNo);
		WSResponse wsResponse = invokeService(WSMethods.wx_payReturnResult,paras);
		if(wsResponse.isFailed())
		{
			errorMsg = wsResponse.getErrorMsg();
			entity=null;
		}else
		{
			entity = wsResponse.getValue(WXResultStatus.class);
		}
		return entity;
	}
}
