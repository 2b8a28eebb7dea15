/*
 * Hosts the payment choice screen. It reads a SerializableMap from the launching Intent, builds a
 * PayPopupWindow over it, and shows the popup through popupHandler 200 ms after initializeData.
 * Results from payment screens come back through onActivityResult, and broadcast results come
 * through WeiXinPayBroadcastReceiver. Both paths pass the raw result string to the popup for
 * checking. When the popup reports an outcome, the activity returns the map as the "data" extra
 * with result code 16 and finishes.
 */
package com.cydarix.pocketpat.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.interfaces.PayResultInterface;
import com.cydarix.pocketpat.model.SerializableMap;
import com.cydarix.pocketpat.utilities.SystemHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 功能 【支付选择Activity】
 */
public class PayBaseActivity extends BaseActivity {
	// 封装的是从上个Activity传来的数据
	private SerializableMap data;
	/**
	 * Created in initializeView, then used by initializeData, the result paths and onDestroy, so
	 * initializeView has to run before any of them.
	 */
	private PayPopupWindow paypopupwindow;
	private WeiXinPayBroadcastReceiver broadcast;

	/**
	 * 初始化popupwindow
	 */
	private SystemHandler popupHandler = new SystemHandler(this) {

		// 接收消息
		@Override
		public void handlerMessage(Message msg) {

			switch (msg.what) {

			case 0:
				// The callback is attached just before showing, so any later returnPayResult can
				// send the map back to the caller; by then the map holds a boolean "result" entry.
				paypopupwindow.setPayInterface(new PayResultInterface() {

					@Override
					public void returnPayResult(SerializableMap mdata) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("data", mdata);
						intent.putExtras(bundle);
						setResult(16, intent);
						finish();
					}
				});
				paypopupwindow.show();
				break;
			default:
				break;

			}
		};
	};

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_pay);

		// 从上个Activity中传来的数据
		data = (SerializableMap) getIntent().getExtras().get("data");

		// Registered here and unregistered in onDestroy; while the activity lives, every broadcast
		// with this action is routed to WeiXinReturnResult.
		broadcast = new WeiXinPayBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("WeiXin_Pay_BroadCast_Flag");
		registerReceiver(broadcast, filter);
	}

	@Override
	protected void onTitleClick() {

	}

	@Override
	protected void initializeView() {
		// 初始化PopupWindow
		paypopupwindow = new PayPopupWindow(this, this);
	}

	@Override
	protected void initializeData() {
		paypopupwindow.setMdata(data);
		popupHandler.sendEmptyMessageDelayed(0, 200);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 通联支付返回数据
		if (1356 == requestCode) {
			if (data != null) {
				JSONObject resultJson;
				try {
					resultJson = new JSONObject(data.getExtras()
							.getString("result"));
					// The parsed JSON is serialised again with toString. Text that is not valid
					// JSON throws JSONException here, which is only printed, and nothing reaches
					// the popup.
					paypopupwindow.AllInPayandroidPayReturnResult(resultJson
							.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		// 银联返回数据
		else {
			if (data != null) {
				try {
					String str = (String) data.getExtras().getString(
							"pay_result");
					paypopupwindow.UnionPayandroidPayReturnResult(str
							.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(broadcast);
		paypopupwindow.dismiss();
		super.onDestroy();
	}

	public class WeiXinPayBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (data != null) {
				try {
					String alipaySynchronous = intent
							.getStringExtra("pay_result");
					paypopupwindow.WeiXinReturnResult(alipaySynchronous
							.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
