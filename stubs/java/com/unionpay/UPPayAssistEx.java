// Stand-in for the UnionPay SDK (billing): starts the given pay activity for a result; it answers pay_result "cancel" unless a test called succeedNext() (then "success").
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	/** 银联控件的请求码 */
	private static final int REQUEST_CODE = 10;
	private static boolean paidNext;

	/** 只供测试调用：下一次支付成功 */
	public static synchronized void succeedNext() {
		paidNext = true;
	}

	public static int startPayByJAR(Activity activity, Class<?> payActivityClass, String spId, String sysProvider, String tn, String mode) {
		String payResult;
		synchronized (UPPayAssistEx.class) {
			payResult = paidNext ? "success" : "cancel";
			paidNext = false;
		}
		Intent intent = new Intent(activity, payActivityClass);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		intent.putExtra("pay_result", payResult);
		activity.startActivityForResult(intent, REQUEST_CODE);
		return 0;
	}
}
