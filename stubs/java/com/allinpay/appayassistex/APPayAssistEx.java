// Stand-in for the AllinPay SDK (billing): starts its pay screen for request 1356; it answers a "result" JSON with payResult "cancel" unless a test called succeedNext() (then "success").
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Intent;

public class APPayAssistEx {
	/** 通联支付结果的请求码 */
	private static final int REQUEST_CODE = 1356;
	private static boolean paidNext;

	/** 只供测试调用：下一次支付成功 */
	public static synchronized void succeedNext() {
		paidNext = true;
	}

	public static int startPay(Activity activity, String payData, String mode) {
		String payResult;
		synchronized (APPayAssistEx.class) {
			payResult = paidNext ? "success" : "cancel";
			paidNext = false;
		}
		Intent intent = new Intent(activity, APPayActivity.class);
		intent.putExtra("payData", payData);
		intent.putExtra("mode", mode);
		intent.putExtra("result", "{\"payResult\":\"" + payResult + "\"}");
		activity.startActivityForResult(intent, REQUEST_CODE);
		return 0;
	}
}
