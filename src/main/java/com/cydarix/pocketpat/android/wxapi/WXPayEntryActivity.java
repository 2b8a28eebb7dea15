/*
 * Receives WeChat SDK callbacks for payment: the activity hands each launching intent to the
 * IWXAPI, and onResp relays a pay result as a broadcast limited to this package before closing
 * itself. The layout is set through BaseActivity's setContentView hook, and the other hooks do
 * nothing.
 */
package com.cydarix.pocketpat.android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
    private int payresult = -2;
    @Override
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState); 
        
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
    }

    @Override  
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before it is handled.
        setIntent(intent);
        api .handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		// 5 is the pay response type
		if (resp.getType() == 5) {
			payresult = resp.errCode;
			if(resp.errCode==0||resp.errCode==-1){
			}
			else {
			}
			Intent intent = new Intent();
			// The error code travels as a string extra, so receivers must parse it back.
			intent.putExtra("pay_result", payresult + "");
			intent.setAction("WeiXin_Pay_BroadCast_Flag");
			// Restricting the broadcast to this package keeps other apps from receiving the
			// result.
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
			finish();
		}
	}
	@Override
	protected void setContentView() {
		this.setContentView(R.layout.pay_result);
	}
	@Override
	protected void onTitleClick() {
	}
	@Override
	protected void initializeView() {
	}
	@Override
	protected void initializeData() {
	}
}
