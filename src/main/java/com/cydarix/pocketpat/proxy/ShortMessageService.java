/*
 * Asks the main server's ShortMessageService to send a verification code to a phone under a
 * message template. On failure the server's error text goes into errorMsg and the method returns
 * false.
 */
package com.cydarix.pocketpat.proxy;

import com.cydarix.pocketdoc.enums.MessageTemplate;
import com.cydarix.pocketdoc.ws.WSResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信服务：向手机发送验证码
 */
public class ShortMessageService extends ServiceBase {

	public ShortMessageService() {
		this.serviceName = "ShortMessageService";
	}

	/**
	 * 按模板（注册、重置密码）向手机发送验证码，成功返回true
	 */
	public boolean GetidentifyingCode(String phone, MessageTemplate messageTemplate) {
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("phone", phone);
		methodParam.put("messageTemplate", messageTemplate);

		WSResponse wsResponse = invokeService("wsGetidentifyingCode", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return false;
		}
		return true;
	}
}
