/*
 * Splits the raw string on semicolons and keeps the text between "result={" and the last "}", so
 * result={abc} gives abc. With no such part, result stays null.
 */
package com.cydarix.pocketpat.pay;

/**
 * 支付宝支付结果：解析 resultStatus={..};memo={..};result={..} 中的result部分
 */
public class PayResult {
	private String result;

	public PayResult(String rawResult) {
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("result=")) {
				result = resultParam.substring("result={".length(), resultParam.lastIndexOf("}"));
			}
		}
	}

	public String getResult() {
		return result;
	}
}
