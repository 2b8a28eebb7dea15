/*
 * Each test logs in, creates an order in the server's store, opens the matching order list and
 * pays from the order's row through the pay popup. pay drives the whole round trip: it taps the
 * row button, builds the payment activity from the started intent and checks the popup. It then
 * picks a method or dismisses the popup, feeds back the SDK screen's result, and hands the payment
 * screen's result to the order list. In these tests a payment succeeds only after the SDK class's
 * succeedNext is called; otherwise the order keeps its pending state. Assertions cover both the
 * server-side state and the row text.
 */
package com.cydarix.pocketpat.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cydarix.pocketdoc.enums.MedicinalDishOrderState;
import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.enums.ServiceType;
import com.cydarix.pocketdoc.model.MedicinalDishOrder;
import com.cydarix.pocketdoc.model.MedicinalDishOrderDetail;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.android.wxapi.WXPayEntryActivity;
import com.cydarix.pocketpat.clinic.ClinicTestBase;
import com.cydarix.pocketpat.clinic.activity.IUEOrderActivity;
import com.cydarix.pocketpat.clinic.other.OperateMenu.LocalOrderState;
import com.cydarix.pocketpat.cloud.activity.CloudOrderActivity;
import com.cydarix.pocketpat.cloud.other.CloudOperateMenu.LocalCloudOrderState;
import com.cydarix.pocketpat.common.widget.PullToRefreshListView;
import com.cydarix.pocketpat.medicinaldish.activity.MedicinalDishOrderActivity;
import com.cydarix.pocketpat.medicinaldish.other.MedicinalDishOperateMenu.LocalMedicinalDishOrderState;
import com.cydarix.pocketpat.model.SerializableMap;
import com.cydarix.pocketpat.proxy.AliPayService;
import com.cydarix.pocketpat.proxy.MedicinalDishService;
import com.cydarix.pocketpat.proxy.UserService;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * 付款：从各处待付款的订单行打开付款弹窗；替身默认不付款，测试自己设为付款成功时订单才变为已付款
 */
public class PayTest extends ClinicTestBase {
	/**
	 * The method values are positions in the popup's method list (Alipay, WeChat, UnionPay in that
	 * order); the negative values can never be positions, so pay reads them as cancel and
	 * tap-outside.
	 */
	private static final int ALIPAY = 0, WECHAT = 1, UNIONPAY = 2, CANCEL = -1, OUTSIDE = -2;

	/** 订单列表某页（fragment 参数 orderState 为 tab）的列表，等到有 rows 行 */
	private static ListView list(FragmentActivity a, Object tab, int id, int rows) {
		// Each tab page is a fragment whose orderState argument is the tab constant, compared here
		// by identity; the method returns null when no fragment has that tab.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f.getArguments().getSerializable("orderState") == tab) {
				ListView lv = ((PullToRefreshListView) f.getView().findViewById(id)).getRefreshableView();
				// Waits for exactly rows child views, so the row count also checks the list
				// content.
				waitFor(() -> lv.getChildCount() == rows);
				return lv;
			}
		}
		return null;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * 点行上的付款按钮：弹窗显示订单类型、金额与三种付款方式；选方式并确认（或点取消、点弹窗外），
	 * 跟随SDK替身的答复，再把付款界面的结果交回订单列表；返回结果中的 result
	 */
	private static boolean pay(FragmentActivity orders, View row, String button, int method) {
		View b = withText(row, button);
		while (!b.hasOnClickListeners()) {
			b = (View) b.getParent();
		}
		b.performClick();
		// The button starts the payment activity; its intent carries the order's data map and is
		// reused later as the request being answered.
		Intent payIntent = shadowOf(orders).getNextStartedActivity();
		ActivityController<PayBaseActivity> controller = Robolectric.buildActivity(PayBaseActivity.class, payIntent).setup();
		PayBaseActivity pay = controller.get();
		PopupWindow[] popup = new PopupWindow[1];
		// The popup is found through the application shadow; the wait lasts until the latest popup
		// exists and is showing.
		waitFor(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
				&& popup[0].isShowing());
		View content = popup[0].getContentView();
		Map<String, Object> data = ((SerializableMap) payIntent.getSerializableExtra("data")).getMap();
		// Order type and amount in the popup must match the data map in the intent, with the
		// amount prefixed by a yen sign and a space.
		assertEquals(data.get("ordertype"), text(content, R.id.mTypeTxt));
		assertEquals("¥ " + data.get("money"), text(content, R.id.mMoneyTxt));
		ListView methods = (ListView) content.findViewById(R.id.mCommonLv);
		for (int i = 0; i < 3; i++) {
			// Builds each method row straight from the adapter and checks the three labels in
			// order, which is the order the method constants depend on.
			assertEquals(Arrays.asList("支付宝支付", "微信支付", "银联支付").get(i), text(methods.getAdapter().getView(i, null, methods), R.id.mCheckTxt));
		}
		if (method == CANCEL) {
			content.findViewById(R.id.mCancelBtn).performClick();
		} else if (method == OUTSIDE) {
			content.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		} else {
			// Selects the method row by position, also passed as its ID, then confirms.
			methods.performItemClick(null, method, method);
			content.findViewById(R.id.mConfirmBtn).performClick();
			// Only WeChat and UnionPay are waited on for a started activity; for Alipay the flow
			// goes straight to the finish wait.
			if (method != ALIPAY) {
				waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
			}
			if (method == WECHAT) {
				// The WeChat entry activity is built from the intent the pay screen started;
				// unlike UnionPay, no result is passed back by hand.
				Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity()).setup();
			} else if (method == UNIONPAY) {
				Intent up = shadowOf(pay).getNextStartedActivity();
				PayActivity sdk = Robolectric.buildActivity(PayActivity.class, up).setup().get();
				// The UnionPay SDK screen's result code and result intent are passed back to the
				// pay screen as the answer to its request.
				shadowOf(pay).receiveResult(up, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
			}
		}
		waitFor(pay::isFinishing);
		// The pay screen must finish with result code 16 in every branch, including cancel and
		// tap-outside; the same code is then delivered to the order list.
		assertEquals(16, shadowOf(pay).getResultCode());
		shadowOf(orders).receiveResult(payIntent, 16, shadowOf(pay).getResultIntent());
		controller.pause().stop().destroy();
		// The result intent is read from the shadow after teardown; its result flag decides both
		// the return value and the expected toast text.
		boolean paid = (Boolean) ((SerializableMap) shadowOf(pay).getResultIntent().getSerializableExtra("data")).getMap().get("result");
		assertEquals(paid ? "支付完成" : "支付失败", ShadowToast.getTextOfLatestToast());
		return paid;
	}

	/** 云订单行：支付宝不付款则仍待付款；设为付款成功后为已预约，并留下状态记录 */
	@Test
	public void cloudRowWithAlipay() {
		long me = loginAs("13900000091").getUserID();
		new UserService().CreateCloudOrder(me, 800003L, 700001L, "张三", "13900000009");
		Store.CloudOrder order = server.store.cloudOrders.values().iterator().next();
		CloudOrderActivity orders = Robolectric.buildActivity(CloudOrderActivity.class).setup().get();
		orders.findViewById(R.id.mCloudOrderAllTxt).performClick();
		// The all-orders tab must show exactly the one new order.
		ListView all = list(orders, LocalCloudOrderState.All, R.id.mCloudOrderPullToRefreshListView, 1);

		assertFalse(pay(orders, all.getChildAt(0), "付款", ALIPAY));
		assertEquals(OrderState.AdvanceOrder, order.row.getOrderState());
		assertEquals("待付款", text(all.getChildAt(0), R.id.mCloudOrderStateTxt));

		// Makes the next Alipay payment succeed; the attempt above ran without it, failed and left
		// the server order pending.
		PayTask.succeedNext();
		assertTrue(pay(orders, all.getChildAt(0), "付款", ALIPAY));
		assertEquals(OrderState.PatientAppointments, order.row.getOrderState());
		// After payment, the cloud order's state history holds two entries.
		assertEquals(2, order.states.size());
		waitFor(() -> "已预约".equals(text(all.getChildAt(0), R.id.mCloudOrderStateTxt)));
	}

	/** 门诊订单行：银联不付款则仍待付款；设为付款成功后为医生已确认（同应用付款菜单） */
	@Test
	public void clinicRowWithUnionPay() {
		long me = loginAs("13900000092").getUserID();
		// book comes from the clinic base class and returns an order number, which is looked up in
		// the store.
		Store.DoctorOrder order = server.store.doctorOrderByNumber(book(me, 0));
		IUEOrderActivity orders = Robolectric.buildActivity(IUEOrderActivity.class).setup().get();
		ListView all = list(orders, LocalOrderState.All, R.id.mIUEOrderLV, 1);

		assertFalse(pay(orders, all.getChildAt(0), "付款", UNIONPAY));
		assertEquals(OrderState.AdvanceOrder, order.row.getOrderState());
		assertEquals("待付款", text(all.getChildAt(0), R.id.mClinicStateTxt));

		UPPayAssistEx.succeedNext();
		assertTrue(pay(orders, all.getChildAt(0), "付款", UNIONPAY));
		assertEquals(OrderState.DoctorConfirm, order.row.getOrderState());
		// Clinic states are kept per order detail ID; after payment, that detail's list holds two
		// entries.
		assertEquals(2, order.states.get(order.row.getOrderDetailID()).size());
		waitFor(() -> OrderState.DoctorConfirm.getUserStateDescription().equals(text(all.getChildAt(0), R.id.mClinicStateTxt)));
	}

	/** 药膳订单行：微信不付款则仍待付款；设为付款成功后为用户已付款 */
	@Test
	public void dishRowWithWeChat() {
		long me = loginAs("13900000093").getUserID();
		MedicinalDishOrder o = new MedicinalDishOrder();
		o.setUserID(me);
		o.setCustomerName("张三");
		o.setCustomerPhone("13800000000");
		o.setCustomerAddress("北京市东城区帅府园1号");
		MedicinalDishOrderDetail d = new MedicinalDishOrderDetail();
		d.setMedicinalDishID(1L);
		d.setQuantity(2);
		// One detail line for dish 1 with quantity 2, placed through the proxy; the stored order
		// is then read back from the store.
		new MedicinalDishService().addMedicinalDishOrdern(o, Arrays.asList(d), new ArrayList<Long>());
		MedicinalDishOrder order = server.store.dishOrders.values().iterator().next().getMedicinalDishOrder();
		MedicinalDishOrderActivity orders = Robolectric.buildActivity(MedicinalDishOrderActivity.class).setup().get();
		ListView all = list(orders, LocalMedicinalDishOrderState.AllOrder, R.id.mMedicinalDishOrderPullToRefreshListView, 1);

		// Dish rows label their pay button differently from the other order types.
		assertFalse(pay(orders, all.getChildAt(0), "确认付款", WECHAT));
		assertEquals(MedicinalDishOrderState.AdvanceOrder, order.getMedicinalDishOrderState());
		assertEquals(MedicinalDishOrderState.AdvanceOrder.getDescriptionName(), text(all.getChildAt(0), R.id.mMedicinalDishOrderStateTxt));

		WXAPIFactory.succeedNext();
		assertTrue(pay(orders, all.getChildAt(0), "确认付款", WECHAT));
		assertEquals(MedicinalDishOrderState.UserPayment, order.getMedicinalDishOrderState());
		waitFor(() -> MedicinalDishOrderState.UserPayment.getDescriptionName().equals(text(all.getChildAt(0), R.id.mMedicinalDishOrderStateTxt)));
	}

	/** 照护订单行：点取消或点弹窗外都报未付款，订单仍待付款；已付款的订单不再发签名 */
	@Test
	public void careRowCancelOrOutsideTapIsNotPaid() {
		long me = loginAs("13900000094").getUserID();
		// The care order is created directly in the store, with amount 160.0 and two dates.
		Store.DoctorOrder order = server.store.newDoctorOrder(me, DOCTOR, ServiceType.DoctorCare, 160.0, Arrays.asList(new Date(), new Date()));
		IUEOrderActivity orders = Robolectric.buildActivity(IUEOrderActivity.class).setup().get();
		ListView all = list(orders, LocalOrderState.All, R.id.mIUEOrderLV, 1);

		// Cancel and tap-outside both end with a failed result and leave the state unchanged.
		assertFalse(pay(orders, all.getChildAt(0), "付款", CANCEL));
		assertFalse(pay(orders, all.getChildAt(0), "付款", OUTSIDE));
		assertEquals(OrderState.AdvanceOrder, order.row.getOrderState());
		assertEquals("待付款", text(all.getChildAt(0), R.id.mClinicStateTxt));

		// Once the order is set to a confirmed state in the store, asking for an Alipay signature
		// by its number returns null and marks the proxy as failed.
		order.setState(OrderState.DoctorConfirm);
		AliPayService ali = new AliPayService();
		assertEquals(null, ali.aliPaySignature(order.row.getOrderNumber()));
		assertTrue(ali.isFailed());
	}
}
