/*
 * Makes SOAP 1.1 calls to the PictureService endpoint on the file server. A single generic remote
 * operation, wsInvoke, carries the real method name and parameters inside a JSON-serialized
 * WSRequest. The reply's fields are copied into a WSResponse kept on the instance, so
 * getwsResponse and isFailed report the most recent call, while errorMsg is left for subclasses to
 * fill.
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

public class PictureServiceBase {
	private String serviceName = "PictureService";
	private final String serviceMethodName = "wsInvoke";
	/**
	 * Replaced by a fresh object on every invokeService call, so a reference taken earlier does
	 * not see later results.
	 */
	protected WSResponse wsResponse = new WSResponse();
	protected String errorMsg;
	
	/**
	 * Returns the same object it stores in wsResponse, so the return value and the field always
	 * agree.
	 */
	protected WSResponse invokeService(String requestMethodName,
			Map<String, Object> paras) {
		String serviceFullName; // 文件服务器上的webservice地址
		serviceFullName = SysConfig.getServiceURL(SysConfig.fileServerIP) + serviceName + "?wsdl";
		SoapObject request = new SoapObject("http://service.pocketdoc.cydarix.com/",
				serviceMethodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		HttpTransportSE ht = new HttpTransportSE(serviceFullName);
		WSResponse w = new WSResponse();
		wsResponse = w;
		WSRequest wsRequest = new WSRequest();
		wsRequest.setMethodName(requestMethodName);
		wsRequest.setClientInfo(SysConfig.GetClientInfo());
		// A null or empty map produces a request that carries only the method name and client
		// info.
		if (paras != null && paras.size() > 0) {
			for (Map.Entry<String, Object> entry : paras.entrySet()) {
				wsRequest.setValue(entry.getKey(), entry.getValue());
			}
		}
		// The whole request travels as one string property named jsonWSRequest.
		request.addProperty("jsonWSRequest", wsRequest.toJson());

		envelope.bodyOut = request;
		try {
			// The SOAP action is null. If the response body is null, the fresh WSResponse is
			// returned with its default values.
			ht.call(null, envelope);
			if (envelope.getResponse() != null) {
				SoapObject soapObj = (SoapObject) envelope.getResponse();
				// This local errorMsg shadows the field, so the field is not touched here. A parse
				// error such as a non-numeric intValue throws before any setter runs and goes to
				// the catch.
				String errorMsg = soapObj.getProperty("errorMsg").toString();
				Integer intValue = Integer.parseInt(soapObj.getProperty(
						"intValue").toString());
				Boolean isFailed = Boolean.parseBoolean(soapObj.getProperty(
						"isFailed").toString());
				String jsonValue = soapObj.getProperty("jsonValue").toString();
				String strValue = soapObj.getProperty("strValue")
						.toString();
				wsResponse.setStrValue(strValue);
				wsResponse.setIntValue(intValue);
				wsResponse.setJsonValue(jsonValue);
				wsResponse.setIsFailed(isFailed);
				wsResponse.setErrorMsg(errorMsg);
			}

		} catch (Exception e) {
			// Network, SOAP, cast and number-format errors all end here. The response is marked
			// failed and takes the exception message, which may be null.
			wsResponse.setFailed();
			wsResponse.setErrorMsg(e.getMessage());
		}
		return wsResponse;
	}

	public WSResponse getwsResponse() {
		return wsResponse;
	}
	
	public String getErrorMsg(){
		return errorMsg;
	}

	/**
	 * Returns a boxed Boolean taken from the latest response.
	 */
	public Boolean isFailed() {
		return wsResponse.isFailed();
	}
	
}
