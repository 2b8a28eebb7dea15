// Stand-in for the Alipay SDK's PayTask (billing): answers "user cancelled" (6001) unless a test called succeedNext() for the next payment.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static boolean paidNext;

	public PayTask(Activity activity) {
	}

	/** 只供测试调用：下一次支付成功 */
	public static synchronized void succeedNext() {
		paidNext = true;
	}

	public String pay(String orderInfo) {
		synchronized (PayTask.class) {
			if (paidNext) {
				paidNext = false;
				return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
			}
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
