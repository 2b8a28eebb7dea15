/*
 * Exercises clinic booking and the patient's doctor-order lists, partly through real screens and
 * partly through direct UserService calls. One test books tomorrow's 14:30 slot from a doctor's
 * page and reaches payment. Another checks that a slot for today or an already taken slot is
 * refused, and that an unpaid cancel frees the slot. orders creates seven orders of mixed type and
 * state for one user. The list, operation and order-tab tests then filter these, move them between
 * states and open one in detail. Helpers find day grids inside the reservation pager, and order
 * pages by their orderState argument.
 */
package com.cydarix.pocketpat.clinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.enums.ServiceType;
import com.cydarix.pocketdoc.model.ClinicScheduleDetail;
import com.cydarix.pocketdoc.model.DoctorOrderInfo;
import com.cydarix.pocketdoc.model.UserSetting;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.clinic.activity.ClinicReservationToPayActivity;
import com.cydarix.pocketpat.clinic.activity.IUEOrderActivity;
import com.cydarix.pocketpat.clinic.activity.IUEOrderClinicDetailActivity;
import com.cydarix.pocketpat.clinic.activity.UserReservationActivity;
import com.cydarix.pocketpat.clinic.fragment.IUEOrderFragment;
import com.cydarix.pocketpat.clinic.other.OperateMenu;
import com.cydarix.pocketpat.common.widget.PullToRefreshListView;
import com.cydarix.pocketpat.doctor.activity.DoctorMainActivity;
import com.cydarix.pocketpat.main.MainActivity;
import com.cydarix.pocketpat.pay.PayBaseActivity;
import com.cydarix.pocketpat.proxy.UserService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

/**
 * 预约门诊、我的医生订单与门诊订单详情：经真实界面访问服务端替身；号与订单状态的规则经代理
 */
public class ClinicJobsTest extends ClinicTestBase {
	/**
	 * Formats dates only, so a grid and a slot on the same date match whatever their times of day.
	 */
	private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

	/** 预约页中显示某天号的表格 */
	private static GridView day(ViewPager pager, Date date) {
		// Only pages the pager currently holds as children are searched. day returns null until
		// the wanted page exists and has items, and callers wait on that.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View v = pager.getChildAt(i);
			// A grid is identified by the clinic date of its first slot; every slot in one grid
			// shares that date.
			if (v instanceof GridView && ((GridView) v).getAdapter() != null && ((GridView) v).getAdapter().getCount() > 0
					&& DAY.format(((ClinicScheduleDetail) ((GridView) v).getAdapter().getItem(0)).getClinicDate()).equals(DAY.format(date))) {
				return (GridView) v;
			}
		}
		return null;
	}

	/** 点表格第 i 个号的按钮 */
	private static void tapSlot(GridView grid, int i) {
		// Uses a fresh view from getView rather than an on-screen child, so the tap does not
		// depend on the grid having been laid out.
		grid.getAdapter().getView(i, null, grid).findViewById(R.id.mOperateTxt).performClick();
	}

	@Test
	public void bookTomorrowsSlotFromDoctorThenPay() {
		// The default address added here supplies the contact 张三 that the pay page later shows.
		UserSetting me = loginAs("13900000071");
		addAddress(me.getUserID());
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DoctorMainActivity.class);
		// The first doctor from the list is put into the doctorIntroduction extra for the doctor
		// page.
		i.putExtra("doctorIntroduction", new UserService().getDoctorList("", "", 1).getListValue("doctorIntroduction",
				com.cydarix.pocketdoc.model.DoctorIntroductionInfo[].class).get(0));
		DoctorMainActivity doctor = Robolectric.buildActivity(DoctorMainActivity.class, i).setup().get();
		doctor.findViewById(R.id.mDoctorMainMenuClinicTxt).performClick();
		UserReservationActivity reservation = follow(doctor, UserReservationActivity.class);
		ViewPager pager = reservation.findViewById(R.id.mClinicReservationViewpager);
		// 先载入今天：今天的号不可约
		waitFor(() -> day(pager, new Date()) != null);
		// Today's first slot is refused with a toast, because booking starts from tomorrow.
		tapSlot(day(pager, new Date()), 0);
		assertEquals("该排班已过期,只能预约明天或明天之后的班次", ShadowToast.getTextOfLatestToast());
		// 翻到明天，约 14:30 的号
		pager.setCurrentItem(pager.getCurrentItem() + 1);
		// Tomorrow's date is taken from the proxy's slot list. Index 1 is the 14:30 slot, since
		// slots are sorted by start time.
		Date tomorrow = slots(1).get(1).getClinicDate();
		waitFor(() -> day(pager, tomorrow) != null);
		ClinicScheduleDetail slot = (ClinicScheduleDetail) day(pager, tomorrow).getAdapter().getItem(1);
		// Precondition: the slot is still free before the tap.
		assertTrue(slot.getAbbleToAppoint());
		tapSlot(day(pager, tomorrow), 1);
		ClinicReservationToPayActivity toPay = follow(reservation, ClinicReservationToPayActivity.class);
		TextView name = toPay.findViewById(R.id.mReservationTopayNameContentTxt);
		waitFor(() -> name.getText().toString().equals("张三"));
		toPay.findViewById(R.id.mReservationTopayBtn).performClick();
		// The order appears in the store and the payment screen starts only some time after the
		// pay button is pressed, so the test waits for both.
		waitFor(() -> !server.store.doctorOrders.isEmpty());
		waitFor(() -> shadowOf(toPay).peekNextStartedActivity() != null);
		assertEquals(PayBaseActivity.class.getName(), shadowOf(toPay).getNextStartedActivity().getComponent().getClassName());

		// The store holds only the order just booked.
		Store.DoctorOrder o = server.store.doctorOrders.values().iterator().next();
		assertEquals(me.getUserID().longValue(), o.userID);
		assertEquals(OrderState.AdvanceOrder, o.row.getOrderState());
		assertEquals(slot.getServicePrice(), o.row.getOrderPrice());
		// The patient phone comes from the default address, not from the login number.
		assertEquals("13700000000", o.patientPhone);
		// So far there is one state record for the order's detail.
		assertEquals(1, o.states.get(o.row.getOrderDetailID()).size());
		// 该号随后显示为已被预约
		assertEquals(OrderState.AdvanceOrder, slots(1).get(1).getOrderState());
		// 从付款页返回：载完明天的号，再翻一页是后天
		shadowOf(reservation).receiveResult(toPay.getIntent(), Activity.RESULT_CANCELED, null);
		// Reads the first fragment's progress bar by reflection, through the fields mProcessView
		// and mProgress. Paging before it hides could move from a day whose reload after the
		// returned payment has not yet finished.
		ProgressBar loading = ReflectionHelpers.getField(ReflectionHelpers.getField(
				reservation.getSupportFragmentManager().getFragments().get(0), "mProcessView"), "mProgress");
		waitFor(() -> loading.getVisibility() == View.GONE);
		pager.setCurrentItem(pager.getCurrentItem() + 1);
		// Two days ahead; its first slot gives the date to wait for.
		Date dayAfter = slots(2).get(0).getClinicDate();
		waitFor(() -> day(pager, dayAfter) != null);
	}

	@Test
	public void slotOfTodayAndTakenSlotAreRefusedAndCancelFreesIt() {
		// Two users compete for the same slot.
		long a = register("13900000072", "secret1").getUserID();
		long b = register("13900000073", "secret1").getUserID();
		UserService us = new UserService();
		ClinicScheduleDetail today = slots(0).get(0);
		// Today's slots are not bookable: the proxy returns null and sets this error message.
		assertFalse(today.getAbbleToAppoint());
		assertNull(us.CreateClinicOrderInfo(today.getClinicScheduleDetailID(), a, "甲", "13700000001"));
		assertEquals("只能预约明天或之后的排班", us.getErrorMsg());

		// a takes tomorrow's first slot (09:00), which then shows as not bookable and refuses b.
		String number = book(a, 0);
		assertNotNull(number);
		assertFalse(slots(1).get(0).getAbbleToAppoint());
		assertNull(book(b, 0));
		Store.DoctorOrder o = server.store.doctorOrderByNumber(number);
		// The test expects false from the cancel call, together with the change of state to
		// PatientNoPayCancel.
		assertFalse(us.NewUserSchedulePatientCancel(o.row.getDoctorOrderID()));
		assertEquals(OrderState.PatientNoPayCancel, o.row.getOrderState());
		// Cancelling frees the slot, so b can now book it.
		assertTrue(slots(1).get(0).getAbbleToAppoint());
		assertNotNull(book(b, 0));
	}

	/** 一个用户的各类订单；医生一方的状态由替身的 setState 设置 */
	private Store.DoctorOrder[] orders(long user) {
		// Indexes 0 to 3 are clinic orders on the next two days; indexes 4 to 6 are care orders,
		// each with two visits dated now.
		Store.DoctorOrder[] o = new Store.DoctorOrder[7];
		for (int i = 0; i < 4; i++) {
			// i / 2 picks the day and (i + 1) % 2 alternates the slot. So i=0 gets tomorrow's slot
			// 1 (14:30), i=1 tomorrow's slot 0 (09:00), i=2 the day after's slot 1, and i=3 the
			// day after's slot 0.
			o[i] = server.store.doctorOrderByNumber(new UserService().CreateClinicOrderInfo(
					slots(1 + i / 2).get((i + 1) % 2).getClinicScheduleDetailID(), user, "张三", "13700000000"));
		}
		// o[0] keeps its booked state; the other orders get the doctor-side states that the lists
		// filter on.
		o[1].setState(OrderState.DoctorConfirm);
		o[2].setState(OrderState.DoctorComplete);
		o[3].setState(OrderState.PatientConfirm);
		List<Date> visits = Arrays.asList(new Date(), new Date());
		// One DoctorCare order at StartService, then two Nurse orders at DoctorConfirm and
		// DoctorComplete.
		o[4] = server.store.newDoctorOrder(user, DOCTOR, ServiceType.DoctorCare, 200.0, visits);
		o[4].setState(OrderState.StartService);
		o[5] = server.store.newDoctorOrder(user, DOCTOR, ServiceType.Nurse, 200.0, visits);
		o[5].setState(OrderState.DoctorConfirm);
		o[6] = server.store.newDoctorOrder(user, DOCTOR, ServiceType.Nurse, 200.0, visits);
		o[6].setState(OrderState.DoctorComplete);
		return o;
	}

	/**
	 * Collects the order ids in the order the server returned them.
	 */
	private static List<Long> ids(com.cydarix.pocketdoc.model.ReturnResult rr) {
		List<Long> ids = new ArrayList<Long>();
		for (DoctorOrderInfo i : rr.getListValue("doctorOrder", DoctorOrderInfo[].class)) {
			ids.add(i.getDoctorOrderID());
		}
		return ids;
	}

	private static List<Long> ids(Store.DoctorOrder... o) {
		List<Long> ids = new ArrayList<Long>();
		for (Store.DoctorOrder x : o) {
			// Inserts at the front, so ids(a, b) gives [b, a]. This matches lists that put the
			// newest first, since the orders were created in index order.
			ids.add(0, x.row.getDoctorOrderID());
		}
		return ids;
	}

	@Test
	public void fourStateListsAndCancelConfirmMoveOrders() {
		long user = register("13900000074", "secret1").getUserID();
		Store.DoctorOrder[] o = orders(user);
		UserService us = new UserService();
		// Together, pages 1 and 2 of the all-orders list must hold all seven orders.
		assertEquals(7, ids(us.GetUserAllDoctorOrder(user, 1)).size() + ids(us.GetUserAllDoctorOrder(user, 2)).size());
		// Waiting for service holds the two DoctorConfirm orders; o[5] was created later, so it
		// comes first.
		assertEquals(ids(o[1], o[5]), ids(us.GetUserUnserviceDoctorOrder(user, 1)));
		// Waiting for settlement holds the DoctorComplete clinic order o[2], the StartService care
		// order o[4] and the DoctorComplete nurse order o[6].
		assertEquals(ids(o[2], o[4], o[6]), ids(us.GetUserUnliquidatedDoctorOrder(user, 1)));
		assertEquals(ids(o[3]), ids(us.GetUserUnEvaluationDoctorOrder(user, 1)));

		// 行上的操作经 OperateMenu 分派
		assertFalse(update(us, OperateMenu.OrderInterfaceType.坐诊确认服务, o[2]));
		assertEquals(OrderState.PatientConfirm, o[2].row.getOrderState());
		// Cancelling after payment on o[3], which is already PatientConfirm, returns true, and
		// o[3] stays in the evaluation list checked below.
		assertTrue(update(us, OperateMenu.OrderInterfaceType.坐诊付款后取消订单, o[3]));
		// Confirming all visits of care order o[4] confirms its second visit and leaves no
		// services remaining.
		assertFalse(update(us, OperateMenu.OrderInterfaceType.医生照护用户确认所有订单, o[4]));
		assertEquals(OrderState.PatientConfirm, o[4].visits.get(1).getOrderState());
		assertEquals(0, o[4].row.getSurplusServiceCount().intValue());
		assertFalse(update(us, OperateMenu.OrderInterfaceType.医级照护用户取消所有订单, o[5]));
		assertEquals(OrderState.PatientCancel, o[5].row.getOrderState());
		assertFalse(update(us, OperateMenu.OrderInterfaceType.医级照护用户确认所有订单, o[6]));
		assertEquals(OrderState.PatientConfirm, o[6].row.getOrderState());
		// After these moves, o[2], o[4] and o[6] join o[3] in the evaluation list, newest first.
		assertEquals(ids(o[2], o[3], o[4], o[6]), ids(us.GetUserUnEvaluationDoctorOrder(user, 1)));
	}

	private static boolean update(UserService us, OperateMenu.OrderInterfaceType type, Store.DoctorOrder o) {
		// A menu entry is built only to carry the interface type and the order's service type into
		// UpdateOrderState, together with the order id.
		return OperateMenu.UpdateOrderState(us, new OperateMenu("", type, 0, null, o.row.getOrderType(), true), o.row.getDoctorOrderID());
	}

	private static IUEOrderFragment page(IUEOrderActivity a, OperateMenu.LocalOrderState state) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			// Returns null if no page with that state is among the fragments yet.
			if (f.getArguments().getSerializable("orderState") == state) {
				return (IUEOrderFragment) f;
			}
		}
		return null;
	}

	private static ListView list(IUEOrderFragment f) {
		return ((PullToRefreshListView) f.getView().findViewById(R.id.mIUEOrderLV)).getRefreshableView();
	}

	@Test
	public void myOrdersFromOrderTabCancelRowAndOpenDetailWithHistory() {
		UserSetting me = loginAs("13900000075");
		Store.DoctorOrder[] o = orders(me.getUserID());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mOrderTxt).performClick();
		tapRow(main, "坐诊订单");
		IUEOrderActivity orders = follow(main, IUEOrderActivity.class);
		ListView all = list(page(orders, OperateMenu.LocalOrderState.All));
		// The test waits for the All list's first load before it switches tabs.
		waitFor(() -> all.getAdapter() != null && all.getAdapter().getCount() == 5);
		orders.findViewById(R.id.mIUEOrderWaitForServiceTxt).performClick();
		ListView service = list(page(orders, OperateMenu.LocalOrderState.WaitForService));
		// Two orders wait for service, matching o[1] and o[5].
		waitFor(() -> service.getAdapter() != null && service.getAdapter().getCount() == 2);

		// 待服务页：取消已付款的门诊单（第二行，新的在前）
		int row = ((DoctorOrderInfo) service.getAdapter().getItem(0)).getOrderType() == ServiceType.Clinic ? 0 : 1;
		// The row is chosen by service type, so the clinic order o[1] is the one cancelled
		// whichever row it is in.
		View rowView = service.getAdapter().getView(row, null, service);
		withText(rowView, "取消订单").performClick();
		// Cancelling asks for confirmation in an alert dialog; its positive button sends the
		// request.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> o[1].row.getOrderState() == OrderState.PatientCancel);
		// The row leaves the list once it reloads.
		waitFor(() -> service.getAdapter().getCount() == 1);

		// 门诊单详情：24小时制的就诊时间与状态记录
		orders.findViewById(R.id.mIUEOrderWaitForSettlementTxt).performClick();
		ListView settlement = list(page(orders, OperateMenu.LocalOrderState.WaitForSettlement));
		// Three orders await settlement (o[2], o[4] and o[6]); the loop below finds the clinic
		// one, o[2].
		waitFor(() -> settlement.getAdapter() != null && settlement.getAdapter().getCount() == 3);
		int clinic = 0;
		while (((DoctorOrderInfo) settlement.getAdapter().getItem(clinic)).getOrderType() != ServiceType.Clinic) {
			clinic++;
		}
		settlement.performItemClick(null, clinic, 0);
		IUEOrderClinicDetailActivity detail = follow(orders, IUEOrderClinicDetailActivity.class);
		// o[2] holds the 14:30 slot, so its time in 24-hour form ends in 14:30:00, and the detail
		// must show this exact string.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(o[2].visits.get(0).getOrderDate());
		assertTrue(time.endsWith("14:30:00"));
		waitFor(() -> withText(detail.getWindow().getDecorView(), time) != null);
		// Tapping the state text shows the list of state records.
		detail.findViewById(R.id.mIUEOrderStateTxt).performClick();
		ListView states = detail.findViewById(R.id.mClinicOrderDetialStateLV);
		// Two records are expected: one from booking and one from the DoctorComplete set in
		// orders.
		waitFor(() -> states.getAdapter() != null && states.getAdapter().getCount() == 2);
		// 当前（高亮的第一行）是最新状态
		TextView current = states.getAdapter().getView(0, null, states).findViewById(R.id.mCloudOrderStateNameTxt);
		assertEquals(o[2].row.getOrderState().getUserStateDescription(), current.getText().toString());
	}
}
