/*
 * Builds one SOAP 1.1 call per invokeService: the method name, client info and parameters go as
 * JSON in the single property jsonWSRequest, and the reply's five fields are copied into a fresh
 * WSResponse. Subclasses call invokeService and copy its error text into errorMsg on failure;
 * callers then read isFailed and getErrorMsg.
 */
package com.cydarix.pocketpat.proxy;

import com.cydarix.pocketdoc.ws.WSRequest;
import com.cydarix.pocketdoc.ws.WSResponse;
import com.cydarix.pocketpat.global.SysConfig;

import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Base for main-server calls, the twin of PictureServiceBase: each subclass sets serviceName, and
 * every request goes to the single SOAP operation wsInvoke with the real method named inside the
 * JSON request.
 */
public class ServiceBase {
	protected String serviceName;
	private final String serviceMethodName = "wsInvoke";
	/**
	 * Replaced on every call, so isFailed reports only the latest call.
	 */
	protected WSResponse wsResponse = new WSResponse();
	/**
	 * Kept apart from the response's own error text; subclasses or setErrorMsg fill it, never
	 * invokeService.
	 */
	protected String errorMsg;

	protected WSResponse invokeService(String requestMethodName,
			Map<String, Object> paras) {
		// 主服务器上的webservice地址
		String serviceFullName = SysConfig.serviceURL + serviceName + "?wsdl";
		SoapObject request = new SoapObject("http://service.pocketdoc.cydarix.com/",
				serviceMethodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		HttpTransportSE ht = new HttpTransportSE(serviceFullName);
		wsResponse = new WSResponse();
		WSRequest wsRequest = new WSRequest();
		wsRequest.setMethodName(requestMethodName);
		wsRequest.setClientInfo(SysConfig.GetClientInfo());
		// Null or empty params send just the method name and client info.
		if (paras != null && paras.size() > 0) {
			for (Map.Entry<String, Object> entry : paras.entrySet()) {
				wsRequest.setValue(entry.getKey(), entry.getValue());
			}
		}
		request.addProperty("jsonWSRequest", wsRequest.toJson());

		envelope.bodyOut = request;
		try {
			ht.call(null, envelope);
			// A null response returns the fresh WSResponse unchanged. A failed cast or an
			// unparsable number falls into the catch below.
			if (envelope.getResponse() != null) {
				SoapObject soapObj = (SoapObject) envelope.getResponse();
				wsResponse.setStrValue(soapObj.getProperty("strValue").toString());
				wsResponse.setIntValue(Integer.parseInt(soapObj.getProperty("intValue").toString()));
				wsResponse.setJsonValue(soapObj.getProperty("jsonValue").toString());
				wsResponse.setIsFailed(Boolean.parseBoolean(soapObj.getProperty("isFailed").toString()));
				wsResponse.setErrorMsg(soapObj.getProperty("errorMsg").toString());
			}
		} catch (Exception e) {
			// 界面凭错误信息中的“网络”显示重试，故调用失败时带上该字样
			wsResponse.setFailed();
			wsResponse.setErrorMsg("网络连接异常：" + e.getMessage());
		}
		return wsResponse;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public Boolean isFailed() {
		return wsResponse.isFailed();
	}
}
