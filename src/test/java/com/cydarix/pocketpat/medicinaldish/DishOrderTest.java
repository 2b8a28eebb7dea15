/*
 * Checks the medicinal-dish order screens against order states that are set directly through
 * MedicinalDishService, bypassing the UI. Each test logs in its own phone number, places and
 * advances orders with base-class helpers, and opens the order screen through the main orders tab.
 * Rows and action buttons are read from the fragment whose orderState argument matches a tab.
 * Lists put the newest order first, so the last order placed is row 0, and the same service is
 * used afterwards to confirm what a tap changed and that actions outside an order's state return
 * false.
 */
package com.cydarix.pocketpat.medicinaldish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.MedicinalDishEvaluationType;
import com.cydarix.pocketdoc.enums.MedicinalDishOrderState;
import com.cydarix.pocketdoc.model.MedicinalDishEvaluation;
import com.cydarix.pocketdoc.model.MedicinalDishEvaluationDetail;
import com.cydarix.pocketdoc.model.MedicinalDishOrder;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.main.MainActivity;
import com.cydarix.pocketpat.medicinaldish.activity.EvaluationActivity;
import com.cydarix.pocketpat.medicinaldish.activity.MedicinalDishMainActivity;
import com.cydarix.pocketpat.medicinaldish.activity.MedicinalDishOrderActivity;
import com.cydarix.pocketpat.medicinaldish.activity.MedicinalDishOrderInfoActivity;
import com.cydarix.pocketpat.medicinaldish.activity.MedicinalDishOrderInfoSonActivity;
import com.cydarix.pocketpat.medicinaldish.fragment.MedicinalDishOrderFragment;
import com.cydarix.pocketpat.medicinaldish.other.MedicinalDishOperateMenu.LocalMedicinalDishOrderState;
import com.cydarix.pocketpat.model.SerializableMap;
import com.cydarix.pocketpat.pay.PayBaseActivity;
import com.cydarix.pocketpat.proxy.MedicinalDishService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * 自医品订单：四个列表、取消、付款入口、收货、退货、联系客服、评价、订单详情，以及各状态只给出菜单中的操作
 */
public class DishOrderTest extends DishTestBase {
	/**
	 * One service instance is shared by every test; it changes order state directly instead of
	 * through the screens.
	 */
	private static final MedicinalDishService service = new MedicinalDishService();

	@Test
	public void myOrdersInFourPagedTabs() {
		// Six orders in all: three unpaid, two paid with differing second arguments, and one paid
		// then received.
		long user = loginAs("13900000021").getUserID();
		for (int i = 0; i < 3; i++) {
			placeOrder(user, 1);
		}
		pay(placeOrder(user, 2), false);
		pay(placeOrder(user, 3), true);
		MedicinalDishOrder received = placeOrder(user, 4);
		pay(received, true);
		service.ReceiptMedicinalDishOrder(received.getMedicinalDishOrderID());

		MedicinalDishOrderActivity orders = openOrders();
		ListView all = orders(orders, LocalMedicinalDishOrderState.AllOrder);
		// The first page holds five of the six orders; a pull-up loads the sixth.
		waitFor(() -> all.getAdapter() != null && all.getAdapter().getCount() == 5);
		pullUp(view(orders, LocalMedicinalDishOrderState.AllOrder), R.id.mMedicinalDishOrderPullToRefreshListView);
		waitFor(() -> all.getAdapter().getCount() == 6);
		// Per-tab counts: the three unpaid, the two paid but not received, and the one received.
		assertTabCount(orders, R.id.mMedicinalOrderWaitForPayTxt, LocalMedicinalDishOrderState.WaitForPayOrder, 3);
		assertTabCount(orders, R.id.mMedicinalOrderWaitForSettlementTxt, LocalMedicinalDishOrderState.WaitForSettlementOrder, 2);
		assertTabCount(orders, R.id.mMedicinalOrderWaitForEvaluationTxt, LocalMedicinalDishOrderState.WaitForEvaluationOrder, 1);
	}

	/** 待付款订单：“确认付款”以药膳订单打开付款界面，“取消订单”确认后取消 */
	@Test
	public void payOrCancelAnUnpaidOrder() {
		long user = loginAs("13900000022").getUserID();
		// Dishes 1 and 3 in one order, one unit each; the pay screen's money of 50.5 matches 28
		// plus 22.5, the prices the shop tests imply.
		MedicinalDishOrder order = placeOrder(user, 1, 3);
		MedicinalDishOrderActivity orders = openOrders();
		ListView all = orders(orders, LocalMedicinalDishOrderState.AllOrder);
		waitFor(() -> all.getChildCount() == 1);

		// An unpaid row opens the generic pay screen with order number, type and amount packed in
		// a SerializableMap under "data".
		tap(all.getChildAt(0), "确认付款");
		Intent pay = shadowOf(orders).getNextStartedActivity();
		assertEquals(PayBaseActivity.class.getName(), pay.getComponent().getClassName());
		SerializableMap data = (SerializableMap) pay.getSerializableExtra("data");
		assertEquals(order.getMedicinalDishOrderNumber(), data.getMap().get("ordernum"));
		assertEquals("药膳订单", data.getMap().get("ordertype"));
		assertEquals("50.5", data.getMap().get("money"));

		tap(all.getChildAt(0), "取消订单");
		// Cancelling asks first; only the positive button goes through.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> order.getMedicinalDishOrderState() == MedicinalDishOrderState.UserCancel
				&& "用户已取消订单".equals(text(all.getChildAt(0), R.id.mMedicinalDishOrderStateTxt)));
		// A cancelled row keeps its place in the all list but offers no actions.
		assertEquals(Arrays.asList(), buttons(row(all, 0)));

		// 待付款页的订单付了款：下拉刷新后页空，不留旧行
		MedicinalDishOrder other = placeOrder(user, 2);
		// The cancelled order is no longer waiting for payment, so only the new one is listed on
		// this tab.
		orders.findViewById(R.id.mMedicinalOrderWaitForPayTxt).performClick();
		ListView waiting = orders(orders, LocalMedicinalDishOrderState.WaitForPayOrder);
		waitFor(() -> waiting.getChildCount() == 1);
		pay(other, false);
		// Calling onRefresh directly stands for a pull-down; the paid order must drop out instead
		// of staying as an old row.
		fragment(orders, LocalMedicinalDishOrderState.WaitForPayOrder).onRefresh(1);
		waitFor(() -> waiting.getChildCount() == 0);
	}

	/** 已发货：确认收货；收货后可退货或联系客服 */
	@Test
	public void receiveThenReturnOrContactService() {
		long user = loginAs("13900000023").getUserID();
		MedicinalDishOrder first = placeOrder(user, 1);
		pay(first, true);
		MedicinalDishOrder second = placeOrder(user, 2);
		pay(second, true);
		service.ReceiptMedicinalDishOrder(second.getMedicinalDishOrderID());
		MedicinalDishOrderActivity orders = openOrders();
		ListView all = orders(orders, LocalMedicinalDishOrderState.AllOrder);
		// Newest first: second is row 0, first is row 1.
		waitFor(() -> all.getChildCount() == 2);

		tap(all.getChildAt(1), "确认收货");
		// After receipt the same row's buttons change to include return.
		waitFor(() -> first.getMedicinalDishOrderState() == MedicinalDishOrderState.UserReceipt
				&& withText(all.getChildAt(1), "退货") != null);
		tap(all.getChildAt(1), "退货");
		waitFor(() -> first.getMedicinalDishOrderState() == MedicinalDishOrderState.UserReturn);
		// Contacting service is offered on the order that was already received.
		tap(all.getChildAt(0), "联系客服");
		waitFor(() -> second.getMedicinalDishOrderState() == MedicinalDishOrderState.ContactCustomerService);
	}

	/** 评价已收货的订单：订单为已评价，药膳的评价中出现这条 */
	@Test
	public void reviewAReceivedOrder() {
		long user = loginAs("13900000024").getUserID();
		MedicinalDishOrder order = placeOrder(user, 5);
		pay(order, true);
		service.ReceiptMedicinalDishOrder(order.getMedicinalDishOrderID());
		MedicinalDishOrderActivity orders = openOrders();
		// The waiting-for-review tab lists only received orders, here just this one.
		orders.findViewById(R.id.mMedicinalOrderWaitForEvaluationTxt).performClick();
		ListView waiting = orders(orders, LocalMedicinalDishOrderState.WaitForEvaluationOrder);
		waitFor(() -> waiting.getChildCount() == 1);

		tap(waiting.getChildAt(0), "评价");
		// The review screen is started after the tap is handled, so wait for it before following.
		waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
		// The three order-level bars are set to 5, 4 and 3; each becomes one evaluation detail in
		// the same order.
		EvaluationActivity review = follow(orders, EvaluationActivity.class);
		((RatingBar) review.findViewById(R.id.mEvaluationRatBar1)).setRating(5);
		((RatingBar) review.findViewById(R.id.mEvaluationRatBar2)).setRating(4);
		((RatingBar) review.findViewById(R.id.mEvaluationRatBar3)).setRating(3);
		ListView dishes = list(review.getWindow().getDecorView(), R.id.mEvaluationInfoPullLiV);
		// One row per dish in the order; its bar and text become that dish's evaluation.
		waitFor(() -> dishes.getChildCount() == 1);
		((RatingBar) dishes.getChildAt(0).findViewById(R.id.mMedicinalDishOrderEvaluationRatingbarTotalRatbar)).setRating(4);
		((EditText) dishes.getChildAt(0).findViewById(R.id.mMedicinalDishOrderEvaluationContentEdt)).setText("甜度刚好");
		review.findViewById(R.id.mEvaluationPublishBtn).performClick();
		// Wait for the screen to finish before checking what was saved.
		waitFor(review::isFinishing);

		assertEquals(MedicinalDishOrderState.OrderEvaluation, order.getMedicinalDishOrderState());
		// Page 1 of dish 5's evaluations; this review is expected at index 0, with the full phone
		// number as user name.
		MedicinalDishEvaluation e = service.getMedicinalDishEvaluationByDishID(5L, 1)
				.getListValue("medicinalDishEvaluation", MedicinalDishEvaluation[].class).get(0);
		assertEquals("甜度刚好", e.getEvaluationContent());
		assertEquals(4, (int) e.getEvaluationValue());
		assertEquals("13900000024", e.getUserName());
		// Details keep the bars' order, so index 2 is the third bar: DeliverySpeed, rated 3.
		List<MedicinalDishEvaluationDetail> stars = service.GetMedicinalDishEvaluationDetail(e.getMedicinalDishEvaluationID());
		assertEquals(MedicinalDishEvaluationType.DeliverySpeed, stars.get(2).getEvaluationType());
		assertEquals(3, (int) stars.get(2).getEvaluationValue());
	}

	/** 订单详情显示订单号；明细中点一项打开该药膳；详情页上也可取消 */
	@Test
	public void orderDetailItemsAndDish() {
		long user = loginAs("13900000025").getUserID();
		MedicinalDishOrder order = placeOrder(user, 1, 2, 3);
		MedicinalDishOrderActivity orders = openOrders();
		ListView all = orders(orders, LocalMedicinalDishOrderState.AllOrder);
		waitFor(() -> all.getChildCount() == 1);
		// Tapping the row body opens the order detail.
		clickItem(all, 0);
		MedicinalDishOrderInfoActivity info = follow(orders, MedicinalDishOrderInfoActivity.class);
		View d = info.getWindow().getDecorView();
		assertEquals("订单号:" + order.getMedicinalDishOrderNumber(), text(d, R.id.mMedicinalDishOrderInfoIDTxt));
		// Three dishes at one unit each give a count of 3.
		assertEquals("共3件", text(d, R.id.mMedicinalDishOrderInfoSumTxt));
		assertEquals("张三", text(d, R.id.mMedicinalDishOrderInfoNameTxt));

		// This panel opens the list of items in the order.
		info.findViewById(R.id.mMedicinalDishOrderInfoReL).performClick();
		MedicinalDishOrderInfoSonActivity items = follow(info, MedicinalDishOrderInfoSonActivity.class);
		ListView lv = list(items.getWindow().getDecorView(), R.id.mMedicinalDishOrderListPullLV);
		waitFor(() -> lv.getChildCount() == 3);
		// Row 1 is the second dish placed, dish 2, whose name the dish screen then shows.
		clickItem(lv, 1);
		waitFor(() -> shadowOf(items).peekNextStartedActivity() != null);
		MedicinalDishMainActivity dish = follow(items, MedicinalDishMainActivity.class);
		waitFor(() -> "当归黄芪鸡汤".equals(text(dish.getWindow().getDecorView(), R.id.mMedicinalDishInfoNameTxt)));

		// The detail screen has its own action area with the same confirm-then-cancel flow, and
		// its status text updates in place.
		tap(info.findViewById(R.id.mMedicinalDishOrderInfoLiL), "取消订单");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "用户已取消订单".equals(text(d, R.id.mMedicinalDishOrderInfoStateTxt)));
		assertEquals(MedicinalDishOrderState.UserCancel, order.getMedicinalDishOrderState());
	}

	/** 每个状态只给出菜单中的操作；替身也拒绝状态不允许的操作 */
	@Test
	public void eachStateOffersOnlyItsActions() {
		long user = loginAs("13900000026").getUserID();
		MedicinalDishOrder cancelled = placeOrder(user, 1);
		// Deleting leaves the order in the list as cancelled, with no actions, rather than
		// removing it.
		service.deleteMedicinalDishOrder(cancelled.getMedicinalDishOrderID());
		MedicinalDishOrder received = placeOrder(user, 1);
		pay(received, true);
		service.ReceiptMedicinalDishOrder(received.getMedicinalDishOrderID());
		pay(placeOrder(user, 1), true);
		pay(placeOrder(user, 1), false);
		MedicinalDishOrder unpaid = placeOrder(user, 1);
		MedicinalDishOrderActivity orders = openOrders();
		ListView all = orders(orders, LocalMedicinalDishOrderState.AllOrder);
		// Five orders, newest first: unpaid, paid with false, paid with true, received, cancelled.
		waitFor(() -> all.getAdapter() != null && all.getAdapter().getCount() == 5);

		// Row 0 is the unpaid order, rows 1 and 2 the two paid ones, row 3 the received one and
		// row 4 the cancelled one.
		assertEquals(Arrays.asList("取消订单", "确认付款"), buttons(row(all, 0)));
		assertEquals(Arrays.asList("取消订单", "确认收货"), buttons(row(all, 1)));
		assertEquals(Arrays.asList("取消订单", "确认收货"), buttons(row(all, 2)));
		assertEquals(Arrays.asList("评价", "退货", "联系客服"), buttons(row(all, 3)));
		assertEquals(Arrays.asList(), buttons(row(all, 4)));
		// Return on an unpaid order, receipt on a cancelled one and deletion on a received one all
		// return false.
		assertFalse(service.ReturnMedicinalDish(unpaid.getMedicinalDishOrderID()));
		assertFalse(service.ReceiptMedicinalDishOrder(cancelled.getMedicinalDishOrderID()));
		assertFalse(service.deleteMedicinalDishOrder(received.getMedicinalDishOrderID()));
	}

	/** 主界面“订单”→“自医品订单” */
	private static MedicinalDishOrderActivity openOrders() {
		// Goes through the main screen's orders tab, the way a user reaches the list.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mOrderTxt).performClick();
		View decor = main.getWindow().getDecorView();
		// The entry appears only after the orders page has loaded.
		waitFor(() -> withText(decor, "自医品订单") != null);
		tap(decor, "自医品订单");
		return follow(main, MedicinalDishOrderActivity.class);
	}

	private static MedicinalDishOrderFragment fragment(MedicinalDishOrderActivity a, LocalMedicinalDishOrderState tab) {
		// Fragments are matched by their orderState argument, the local tab enum; no match fails
		// with that enum as the message.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f.getArguments().getSerializable("orderState") == tab) {
				return (MedicinalDishOrderFragment) f;
			}
		}
		throw new AssertionError(tab);
	}

	private static View view(MedicinalDishOrderActivity a, LocalMedicinalDishOrderState tab) {
		return fragment(a, tab).getView();
	}

	private static ListView orders(MedicinalDishOrderActivity a, LocalMedicinalDishOrderState tab) {
		// Each tab's list lives inside its own fragment view, so the lookup is per tab.
		return list(view(a, tab), R.id.mMedicinalDishOrderPullToRefreshListView);
	}

	private static void assertTabCount(MedicinalDishOrderActivity a, int tabId, LocalMedicinalDishOrderState tab, int n) {
		a.findViewById(tabId).performClick();
		ListView lv = orders(a, tab);
		// Counting the adapter rather than child views includes rows beyond the screen.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
	}

	private static List<String> buttons(View row) {
		// The row's action area holds one TextView per action in display order; an empty list
		// means the state offers none.
		LinearLayout l = row.findViewById(R.id.mMedicinaldishOrderReL);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < l.getChildCount(); i++) {
			names.add(((TextView) l.getChildAt(i)).getText().toString());
		}
		return names;
	}
}
