/*
 * Shows a bottom popup that lists payment methods with the order type and amount, and carries one
 * payment from signature to checked result. Confirm calls getsign, which picks a service by the
 * selected list index and fetches a signed order inside a BaseThread. The reply goes as a Message
 * to defaultHandler, which stores tradeSerialNo and launches the matching SDK. The raw SDK result
 * comes back through a public result method, or through SDK_PAY_FLAG for PayTask, and is checked
 * by the same service with tradeSerialNo. defaultHandler then writes isSuccess into mdata, calls
 * payInterface and sets isDealResult so that dismissal does not report a second time.
 */
package com.cydarix.pocketpat.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.allinpay.appayassistex.APPayAssistEx;
import com.cydarix.pocketdoc.enums.AlipayResultStatus;
import com.cydarix.pocketdoc.enums.AllinpayResultStatus;
import com.cydarix.pocketdoc.enums.UnionpayResultStatus;
import com.cydarix.pocketdoc.enums.WXResultStatus;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketdoc.model.WXPayReturnOrder;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.interfaces.PayResultInterface;
import com.cydarix.pocketpat.model.SerializableMap;
import com.cydarix.pocketpat.proxy.AliPayService;
import com.cydarix.pocketpat.proxy.AllInPayService;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.proxy.UnionPayService;
import com.cydarix.pocketpat.proxy.WXPayService;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.Trace;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

/**
 * @description 功能 【支付提示框】
 */
public class PayPopupWindow {

	private Context context;
	private Activity activity;

	public PayPopupWindow(Context context, Activity activity) {

		this.context = context;
		this.activity = activity;
		initPopup();
	}

	private PopupWindow paymethodwindow;

	// 封装的是上个界面传过来的数据
	private SerializableMap mdata;
	private TextView mTypeTxt, mMoneyTxt;
	private Button mConfirmBtn, mCancelBtn;

	// 支付方式选择
	private int mode;
	private View mpopupView;

	/**
	 * Serial number of the current trade, taken from the signature reply in handler cases 2, 4, 6
	 * and 8 and sent with every result check. A check that runs before its signature step sends
	 * null.
	 */
	private String tradeSerialNo;
	/**
	 * Outcome reported by onDismiss when no check has finished. It stays false unless a result
	 * case sets it, and cancel resets it to false.
	 */
	private boolean isSuccess = false;

	public SerializableMap getMdata() {
		return mdata;
	}

	/**
	 * Must be set before show or confirm: show reads the "ordertype" and "money" entries, and each
	 * signature request reads "ordernum".
	 */
	public void setMdata(SerializableMap mdata) {
		this.mdata = mdata;
	}

	public PayResultInterface getPayInterface() {
		return payInterface;
	}

	public void setPayInterface(PayResultInterface payInterface) {
		this.payInterface = payInterface;
	}

	// 支付结果回调接口实例
	private PayResultInterface payInterface;

	/**
	 * 显示popupwindow方法
	 */
	public void show() {

		// 设置显示内容
		mTypeTxt.setText(mdata.getMap().get("ordertype").toString());
		// For example, a money entry of 25.5 is shown as "¥ 25.5". The entry must be present,
		// since toString is called on it.
		mMoneyTxt.setText("¥ " + mdata.getMap().get("money").toString());

		paymethodwindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		// Anchored to the bottom of the activity's decor view. Because context is cast to Activity
		// here, the constructor's context must be an Activity.
		paymethodwindow.showAtLocation(((Activity) context).getWindow()
				.getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 初始化popupview
	 */
	private void initPopup() {

		mpopupView = LayoutInflater.from(context).inflate(
				R.layout.common_listview, null);

		mTypeTxt = (TextView) mpopupView.findViewById(R.id.mTypeTxt);
		mMoneyTxt = (TextView) mpopupView.findViewById(R.id.mMoneyTxt);
		mConfirmBtn = (Button) mpopupView.findViewById(R.id.mConfirmBtn);
		mCancelBtn = (Button) mpopupView.findViewById(R.id.mCancelBtn);
		// 确认按钮
		mConfirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button stays disabled for 3000 ms, so taps within that window start no
				// further signature requests.
				mConfirmBtn.setEnabled(false);
				// 锁定按钮
				new Handler().postDelayed(new Runnable() {
					public void run() {
						mConfirmBtn.setEnabled(true);
					}
				}, Long.valueOf(3000));
				// 获取签名并发起支付
				getsign();
			}
		});
		// 取消按钮
		mCancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing isSuccess makes the dismiss listener report a failure unless a checked
				// result was already handled.
				isSuccess = false;
				paymethodwindow.dismiss();
			}
		});

		ListView lv = (ListView) mpopupView.findViewById(R.id.mCommonLv);
		final PopupAdapter adapter = new PopupAdapter(context, R.layout.popup_item,
				R.array.array_paymethod, true);
		// 设置默认显示
		lv.setAdapter(adapter);
		// 设置点击监听
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The list position selects the path in getsign, which handles 0, 1 and 2. mode
				// starts at 0, so confirming without tapping a row uses the first path.
				mode = position;
				adapter.setSelectIndex(position);
				adapter.notifyDataSetChanged();
			}
		});

		paymethodwindow = new PopupWindow(mpopupView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable together with outside-touchable lets a tap outside the popup
		// dismiss it, and that dismissal goes through onDismiss.
		paymethodwindow.setBackgroundDrawable(new BitmapDrawable());
		paymethodwindow.setOutsideTouchable(true);
		paymethodwindow.setFocusable(true);
		// setOnDismissListener
		paymethodwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				// The result cases set isDealResult, so this reports only when the popup closes
				// before any check finished, such as on cancel or an outside tap. In that case the
				// map gets result=isSuccess.
				if (!isDealResult) {
					if (isSuccess) {
						Trace.show(context, "支付完成");
					} else {
						Trace.show(context, "支付失败");
					}
					mdata.getMap().put("result", isSuccess);
					// 调用回调接口
					payInterface.returnPayResult(mdata);
				}

			}
		});
	}

	private final int MIN_INTERVAL_PAY_MESSAGE = 3000;
	private boolean isDealResult = false;
	private String servermode = "00";

	public void dismiss() {
		paymethodwindow.dismiss();
	}

	/**
	 * Runs each step that follows a service or SDK call. what 2, 4, 6 and 8 launch a payment from
	 * a signature reply, and 3, 5, 7 and 9 finish with a checked status. 100 shows a service error
	 * text and changes no state, so the payment stays open. SDK_PAY_FLAG forwards the PayTask
	 * result for checking.
	 */
	private SystemHandler defaultHandler = new SystemHandler(this) {

		// 接收消息
		@Override
		public void handlerMessage(Message msg) {
			switch (msg.what) {
			// 通联支付获取签名的结果
			case 2:

				ReturnResult result = (ReturnResult) msg.obj;
				String allInPayOrder = result.getValue("allInPayOrder");
				tradeSerialNo = result.getValue("tradeSerialNo");
				// 通过SDK调用通联支付Activity
				APPayAssistEx.startPay(activity, allInPayOrder, "01");
				break;

			// 通联支付返回的结果
			case 3:
				AllinpayResultStatus resultStatus = (AllinpayResultStatus) msg.obj;
				isDealResult = true;
				// Only CheckSuccess counts as paid; every other status, including null, goes to
				// the failure branch.
				if (resultStatus == AllinpayResultStatus.CheckSuccess) {
					isSuccess = true;
					mdata.getMap().put("result", isSuccess);
					if (payInterface != null) {
						payInterface.returnPayResult(mdata);
						Trace.show(context, "支付完成");
					}
				} else {
					isSuccess = false;
					mdata.getMap().put("result", isSuccess);
					if (payInterface != null) {
						payInterface.returnPayResult(mdata);
						Trace.show(context, "支付失败");
					}
				}
				break;

			// 银联返回的交易流水号 Signaturesult 中的 transactionNumber
			case 4:

				ReturnResult signaturesult = (ReturnResult) msg.obj;
				String order = signaturesult.getValue("transactionNumber");
				tradeSerialNo = (String) signaturesult.getValue("tradeSerialNo");
				// Starts the payment screen with the signed transaction number. The host activity
				// reads its "pay_result" extra in onActivityResult and passes it to
				// UnionPayandroidPayReturnResult.
				UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null,
						null, order, servermode);
				break;
			// 银联返回的结果
			case 5: {
				UnionpayResultStatus unionresultStatus = (UnionpayResultStatus) msg.obj;

				// The flag is set before the callback for a reason. The host's callback finishes
				// the activity, whose onDestroy dismisses this popup, and the flag stops onDismiss
				// from reporting again.
				isDealResult = true;
				if (unionresultStatus == UnionpayResultStatus.CheckSuccess) {
					isSuccess = true;
					mdata.getMap().put("result", isSuccess);
					if (payInterface != null) {
						payInterface.returnPayResult(mdata);
						Trace.show(context, "支付完成");
					}
				}
				else {
					isSuccess = false;
					mdata.getMap().put("result", isSuccess);
					if (payInterface != null) {
						payInterface.returnPayResult(mdata);
						Trace.show(context, "支付失败");
					}
				}
				break;
			}
			case 6: {// 获取支付宝签名
				ReturnResult aliresult = (ReturnResult) msg.obj;
				String payInfo = aliresult.getValue("aliPayOrder");
				tradeSerialNo = (String) aliresult.getValue("tradeSerialNo");
				// Removes every "amp;" so that escaped ampersands become plain ones; for example,
				// "a=1&amp;b=2" becomes "a=1&b=2".
				payInfo = payInfo.replace("amp;", "");
				// 开启线程请求支付宝
				aliPayThreadStart(payInfo);
				break;
			}
			// 返回的结果
			case 7: {
				AlipayResultStatus alipayResultStatus = (AlipayResultStatus) msg.obj;
				isDealResult = true;
				// A null status fails the comparison and is reported as a failure.
				if (alipayResultStatus != null
						&& alipayResultStatus == AlipayResultStatus.Success) {
					isSuccess = true;
					mdata.getMap().put("result", isSuccess);
					// 调用回调接口
					if (payInterface != null) {
						payInterface.returnPayResult(mdata);
						Trace.show(context, "支付完成");
					}
				}
				else {
					isSuccess = false;
					mdata.getMap().put("result", isSuccess);
					// 调用回调接口
					if (payInterface != null) {
						payInterface.returnPayResult(mdata);
						Trace.show(context, "支付失败");
					}

				}
				break;
			}
			// 微信的App端支付
			case 8: {
				ReturnResult wxresult = (ReturnResult) msg.obj;

				// Reads the entry as a WXPayReturnOrder object, unlike the string values the other
				// paths read. wxPayStart then needs api, which getsign creates only for mode 1.
				WXPayReturnOrder wxPayReturnOrder = (WXPayReturnOrder) wxresult
						.getValue("wxPayReturnOrder", WXPayReturnOrder.class);
				tradeSerialNo = (String) wxresult.getValue("tradeSerialNo");
				// 调起微信支付
				wxPayStart(wxPayReturnOrder);

				break;
			}
			case 9: {
				WXResultStatus wxResultStatus = (WXResultStatus) msg.obj;
				isDealResult = true;
				if (wxResultStatus != null
						&& wxResultStatus == WXResultStatus.Success) {
					isSuccess = true;
					mdata.getMap().put("result", isSuccess);
					// 调用回调接口
					if (payInterface != null) {
						payInterface.returnPayResult(mdata);
						Trace.show(context, "支付完成");
					}
				}
				else {
					isSuccess = false;
					mdata.getMap().put("result", isSuccess);
					// 调用回调接口
					if (payInterface != null) {
						payInterface.returnPayResult(mdata);
						Trace.show(context, "支付失败");
					}

				}
				break;
			}
			case 100:
				Trace.show(context, (String) msg.obj);
				break;
			// 支付宝的结果
			case SDK_PAY_FLAG:
				// The message carries the raw string from PayTask.pay. PayResult extracts its
				// result part, which aliPayReturnResult checks through AliPayService and which
				// comes back as what 7.
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();
				aliPayReturnResult(resultInfo);

				break;
			default:
				break;
			}
		};
	};

	// 按所选支付方式获取签名
	private void getsign() {

		// Index values beyond 2 fall to default and start nothing, yet the confirm button is still
		// locked for 3000 ms.
		switch (mode) {

		case 0:
			aliPaySignature();
			break;
		case 1:
			// The IWXAPI instance is created on this path only and is kept in api for wxPayStart.
			api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
			wxSignature();
			break;
		case 2:
			UnionPaysignature();
			break;
		default:
			break;
		}
	}

	/**
	 * Receives the raw result from the host activity and checks it against tradeSerialNo. It posts
	 * the status as what 3, or posts what 100 with the error text if the service reports failure.
	 */
	public void AllInPayandroidPayReturnResult(final String allInPaySynchronous) {

		new BaseThread() {
			public void invokeService() {
				AllInPayService allInPayService = new AllInPayService();
				AllinpayResultStatus result = allInPayService
						.androidPayReturnResult(allInPaySynchronous,
								tradeSerialNo);

				Message msg = new Message();

				if (allInPayService.isFailed()) {
					msg.what = 100;
					msg.obj = allInPayService.getErrorMsg();
				}
				else {
					msg.what = 3;
					msg.obj = result;
				}

				defaultHandler.sendMessage(msg);
			}
		};
	}

	/**
	 * 通联支付获取验签
	 */
	private void AllinPaysignature() {

		new BaseThread() {
			public void invokeService() {

				AllInPayService allInPayService = new AllInPayService();

				ReturnResult result = allInPayService.signature(mdata.getMap()
						.get("ordernum").toString());

				Message msg = new Message();

				if (allInPayService.isFailed()) {
					msg.what = 100;
					msg.obj = allInPayService.getErrorMsg();
				}
				else {
					msg.what = 2;
					msg.obj = result;

				}

				defaultHandler.sendMessage(msg);
			}
		};
	}

	/**
	 * 银联获取验签的线程
	 */
	private void UnionPaysignature() {

		// Follows the same pattern as the other signature calls: the order number goes to
		// UnionPayService, and the reply arrives as what 4, or as what 100 on failure.
		new BaseThread() {
			public void invokeService() {

				UnionPayService unionPayService = new UnionPayService();
				ReturnResult result = unionPayService.signature(mdata.getMap()
						.get("ordernum").toString());

				Message msg = new Message();

				if (unionPayService.isFailed()) {
					msg.what = 100;
					msg.obj = unionPayService.getErrorMsg();
				}
				else {
					msg.what = 4;
					msg.obj = result;
				}
				defaultHandler.sendMessage(msg);
			}
		};
	}

	/**
	 * Called from the host activity's onActivityResult with the "pay_result" extra; the reply
	 * arrives as what 5 or what 100.
	 */
	public void UnionPayandroidPayReturnResult(final String Result) {

		new BaseThread() {
			public void invokeService() {
				UnionPayService unionPayService = new UnionPayService();
				UnionpayResultStatus payresult = unionPayService
						.androidPayReturnResult(Result, tradeSerialNo);

				Message msg = new Message();

				if (unionPayService.isFailed()) {
					msg.what = 100;
					msg.obj = unionPayService.getErrorMsg();
				}
				else {
					msg.what = 5;
					msg.obj = payresult;
				}
				defaultHandler.sendMessage(msg);
			}
		};
	}

	/**
	 * 支付宝获取验签
	 */
	private void aliPaySignature() {
		new BaseThread() {
			public void invokeService() {
				AliPayService aliPayService = new AliPayService();

				ReturnResult result = aliPayService.aliPaySignature(mdata
						.getMap().get("ordernum").toString());

				Message msg = new Message();

				if (aliPayService.isFailed()) {
					msg.what = 100;
					msg.obj = aliPayService.getErrorMsg();
				}
				else {
					msg.what = 6;
					msg.obj = result;
				}

				defaultHandler.sendMessage(msg);
			}
		};

	}

	/**
	 * Checks the PayTask result with the stored tradeSerialNo; the status comes back as what 7, or
	 * what 100 on failure.
	 */
	private void aliPayReturnResult(final String result) {

		new BaseThread() {
			@Override
			public void invokeService() {

				AliPayService aliPayService = new AliPayService();
				AlipayResultStatus status = aliPayService
						.aliPayReturnResult(result, tradeSerialNo);

				Message msg = new Message();

				if (aliPayService.isFailed()) {
					msg.what = 100;
					msg.obj = aliPayService.getErrorMsg();
				}
				else {
					msg.what = 7;
					msg.obj = status;
				}

				defaultHandler.sendMessage(msg);
			}
		};

	}

	/**
	 * 支付宝进行支付的
	 */
	private static final int SDK_PAY_FLAG = 15;

	/**
	 * PayTask.pay blocks until the payment flow ends, so it runs on a new Thread and hands its
	 * result to defaultHandler as SDK_PAY_FLAG.
	 */
	private void aliPayThreadStart(final String payInfo) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(activity);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				defaultHandler.sendMessage(msg);
			}
		};
		// 异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 微信支付
	 */
	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI api;

	/**
	 * Sends "ordernum" to WXPayService; the signed order arrives as what 8, or the error text as
	 * what 100.
	 */
	private void wxSignature() {

		new BaseThread() {
			@Override
			public void invokeService() {
				WXPayService wxPayService = new WXPayService();
				ReturnResult result = wxPayService.wXSignature(mdata.getMap()
						.get("ordernum").toString());
				Message msg = new Message();

				if (wxPayService.isFailed()) {
					msg.what = 100;
					msg.obj = wxPayService.getErrorMsg();
				}
				else {
					msg.what = 8;
					msg.obj = result;
				}

				defaultHandler.sendMessage(msg);
			}
		};

	}

	/**
	 * 微信支付
	 */
	private void wxPayStart(WXPayReturnOrder wxPayReturnOrder) {
		PayReq req = new PayReq();
		// Copies the signed order's fields into PayReq unchanged; extData is the only value set
		// here.
		req.appId = wxPayReturnOrder.getAppid();
		req.partnerId = wxPayReturnOrder.getPartnerid();
		req.prepayId = wxPayReturnOrder.getPrepayid();
		req.nonceStr = wxPayReturnOrder.getNoncestr();
		req.timeStamp = wxPayReturnOrder.getTimeStamp();
		req.packageValue = wxPayReturnOrder.getWeixinPackage();
		req.sign = wxPayReturnOrder.getSign();
		req.extData = "app data"; // optional

		// The payment result does not come back here. The host activity's broadcast receiver later
		// passes the "pay_result" extra to WeiXinReturnResult.
		api.sendReq(req);

	}

	/**
	 * 微信返回结果的验签
	 * 
	 * @param result
	 */
	public void WeiXinReturnResult(final String result) {

		// Checks the result with WXPayService and tradeSerialNo, then posts what 9 with the
		// status, or what 100 on service failure.
		new BaseThread() {
			@Override
			public void invokeService() {
				WXPayService wxService = new WXPayService();
				WXResultStatus status = wxService.WXPayReturnResult(result,
						tradeSerialNo);

				Message msg = new Message();

				if (wxService.isFailed()) {
					msg.what = 100;
					msg.obj = wxService.getErrorMsg();
				}
				else {
					msg.what = 9;
					msg.obj = status;
				}

				defaultHandler.sendMessage(msg);
			}
		};
	}

}
