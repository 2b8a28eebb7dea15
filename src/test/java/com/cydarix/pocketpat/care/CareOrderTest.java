/*
 * Drives the care order detail screen end to end. A care order with two morning visits is booked
 * through the server store and marked doctor-confirmed there. The order is then opened from the
 * clinic-order list, which is reached through the main order tab. The open, tap and back helpers
 * share one pattern: act on a list view, then wait until the screen shows the server's answer. The
 * test cancels the first visit and then confirms the second. After each step it checks the store
 * record and the list row, which is refreshed through the detail's activity result, so the steps
 * must run in this order.
 */
package com.cydarix.pocketpat.care;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.enums.TimeSlot;
import com.cydarix.pocketdoc.model.DoctorOrderInfo;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.care.activity.CareOrderDetailActivity;
import com.cydarix.pocketpat.clinic.ClinicTestBase;
import com.cydarix.pocketpat.clinic.activity.IUEOrderActivity;
import com.cydarix.pocketpat.clinic.fragment.IUEOrderFragment;
import com.cydarix.pocketpat.common.widget.PullToRefreshListView;
import com.cydarix.pocketpat.main.MainActivity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Store;

/**
 * 照护订单详情：逐次取消、确认，整单状态与剩余/总次数带回订单列表
 */
public class CareOrderTest extends ClinicTestBase {

	/** 打开该行的详情，等明细载入 */
	private static CareOrderDetailActivity open(IUEOrderActivity orders, ListView all) {
		// Clicks position 0, the single order row the test waits for before calling; no row view
		// is passed, only the position.
		all.performItemClick(null, 0, 0);
		CareOrderDetailActivity detail = follow(orders, CareOrderDetailActivity.class);
		ListView visits = ((PullToRefreshListView) detail.findViewById(R.id.mCareDetailPullLiV)).getRefreshableView();
		// The order was booked with two visits, so a count of 2 means the detail has loaded;
		// reading the times text earlier could see an unset value.
		waitFor(() -> visits.getAdapter() != null && visits.getAdapter().getCount() == 2);
		return detail;
	}

	/** 点第 index 次服务上的按钮，等次数更新 */
	private static void tap(CareOrderDetailActivity detail, int index, String button, String times) {
		// The visit list is looked up again on each call, so the helper works on every freshly
		// opened detail screen.
		ListView visits = ((PullToRefreshListView) detail.findViewById(R.id.mCareDetailPullLiV)).getRefreshableView();
		// getView builds a fresh row for the visit at index, and withText finds the button with
		// the given label inside it. Waiting until the times text equals the expected value is how
		// the helper knows the server round-trip is done.
		withText(visits.getAdapter().getView(index, null, visits), button).performClick();
		// The times text reads (remaining/total), so cancelling visit 0 of two turns (2/2) into
		// (1/2).
		waitFor(() -> times.equals(((TextView) detail.findViewById(R.id.mCareDetailTimesTxt)).getText().toString()));
	}

	/** 返回订单列表 */
	private static DoctorOrderInfo back(IUEOrderActivity orders, CareOrderDetailActivity detail, ListView all) {
		// The back press finishes the detail with its result, but Robolectric does not pass that
		// result to the caller. The test replays it into the order screen with receiveResult,
		// using the detail's own starting intent as the request.
		detail.onBackPressed();
		Intent started = detail.getIntent();
		shadowOf(orders).receiveResult(started, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		// Row 0 is read only after the result is delivered, so it reflects what the list holds for
		// the single order at that point.
		return (DoctorOrderInfo) all.getAdapter().getItem(0);
	}

	@Test
	public void careOrderDetailCancelsAndConfirmsVisitsShownBackInList() {
		long me = loginAs("13900000084").getUserID();
		// Books one care order with two morning visits, on Monday and Tuesday of next week, and
		// fetches its store record by the returned order number.
		Store.DoctorOrder o = server.store.doctorOrderByNumber(CareBookingTest.book(me,
				CareBookingTest.slot(me, CareBookingTest.nextWeek(Calendar.MONDAY), TimeSlot.morning),
				CareBookingTest.slot(me, CareBookingTest.nextWeek(Calendar.TUESDAY), TimeSlot.morning)).getValue("orderNumber"));
		// 已付款、医生已确认（医生端的操作，由测试在替身上设定）
		o.setState(OrderState.DoctorConfirm);

		// The order list is reached the way a user reaches it: the order tab first, then the
		// clinic-orders row.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mOrderTxt).performClick();
		tapRow(main, "坐诊订单");
		IUEOrderActivity orders = follow(main, IUEOrderActivity.class);
		// ViewPager fragments carry the tag android:switcher:<pager id>:<position>, so position 0
		// is the first page, whose list shows every order.
		IUEOrderFragment page = (IUEOrderFragment) orders.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vp_activity_iue_order_viewpager + ":0");
		ListView all = ((PullToRefreshListView) page.getView().findViewById(R.id.mIUEOrderLV)).getRefreshableView();
		// Exactly one row is expected: the order booked above.
		waitFor(() -> all.getAdapter() != null && all.getAdapter().getCount() == 1);

		// 取消第一次：整单仍待服务，剩1/2
		CareOrderDetailActivity detail = open(orders, all);
		// Before any change both visits remain, and the state text matches the DoctorConfirm state
		// set in the store.
		assertEquals("(2/2)", ((TextView) detail.findViewById(R.id.mCareDetailTimesTxt)).getText().toString());
		assertEquals("医生已确认", ((TextView) detail.findViewById(R.id.mCareDetailStateTxt)).getText().toString());
		tap(detail, 0, "取消订单", "(1/2)");
		// Cancelling changes only that visit's state. The whole order stays DoctorConfirm because
		// visit 1 is still open.
		assertEquals(OrderState.PatientCancel, o.visits.get(0).getOrderState());
		assertEquals(OrderState.DoctorConfirm, o.row.getOrderState());
		DoctorOrderInfo row = back(orders, detail, all);
		assertEquals(OrderState.DoctorConfirm, row.getOrderState());
		// After the cancel, 1 service remains of 2: the cancelled visit no longer counts as
		// remaining.
		assertEquals(1, row.getSurplusServiceCount().intValue());
		assertEquals(2, row.getServiceCount().intValue());

		// 再打开显示新的次数；确认第二次：整单变为用户确认，剩0/2
		detail = open(orders, all);
		// Reopening shows the count the server saved, not the earlier screen.
		assertEquals("(1/2)", ((TextView) detail.findViewById(R.id.mCareDetailTimesTxt)).getText().toString());
		// Confirming visit 1, the last open one, brings the remaining count to 0 and finishes the
		// whole order as PatientConfirm, shown as 服务完成.
		tap(detail, 1, "确认订单", "(0/2)");
		assertEquals("服务完成", ((TextView) detail.findViewById(R.id.mCareDetailStateTxt)).getText().toString());
		assertEquals(OrderState.PatientConfirm, o.row.getOrderState());
		assertEquals(0, o.row.getSurplusServiceCount().intValue());
		row = back(orders, detail, all);
		assertEquals(OrderState.PatientConfirm, row.getOrderState());
		// The list row's own state text must agree with the detail screen.
		assertEquals("服务完成", ((TextView) all.getAdapter().getView(0, null, all).findViewById(R.id.mClinicStateTxt)).getText().toString());
	}
}
