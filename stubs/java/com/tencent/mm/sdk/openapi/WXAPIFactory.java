// Stand-in for the WeChat SDK (billing): a PayReq opens the app's <package>.wxapi.WXPayEntryActivity as WeChat would, carrying errCode -2 (cancelled) unless a test called succeedNext() (then 0).
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	private static final String EXTRA_TYPE = "wxstub_resp_type";
	private static final String EXTRA_ERR_CODE = "wxstub_err_code";
	private static boolean paidNext;

	/** 只供测试调用：下一次支付成功 */
	public static synchronized void succeedNext() {
		paidNext = true;
	}

	private static synchronized int takeErrCode() {
		int errCode = paidNext ? 0 : -2;
		paidNext = false;
		return errCode;
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean sendReq(BaseReq req) {
				// Only a PayReq is handled and any other request returns false here, while the
				// real SDK also passes other request types, such as sharing, to the WeChat app.
				if (!(req instanceof PayReq)) {
					return false;
				}
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity"));
				intent.putExtra(EXTRA_TYPE, new PayResp().getType());
				intent.putExtra(EXTRA_ERR_CODE, takeErrCode());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != new PayResp().getType()) {
					return false;
				}
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
