package com.cydarix.pocketpat.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.CareSelectState;
import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.enums.TimeSlot;
import com.cydarix.pocketdoc.model.CareAppointment;
import com.cydarix.pocketdoc.model.DoctorCareAppointment;
import com.cydarix.pocketdoc.model.DoctorIntroductionInfo;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketdoc.model.UserAddress;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.care.activity.CareNewActivity;
import com.cydarix.pocketpat.care.activity.CareToPayActivity;
import com.cydarix.pocketpat.care.adapter.CareScheduleAdapter;
import com.cydarix.pocketpat.care.fragment.CareSchedulingFragment;
import com.cydarix.pocketpat.care.other.CareScheduleDetailView;
import com.cydarix.pocketpat.care.other.DetailWindow;
import com.cydarix.pocketpat.clinic.ClinicTestBase;
import com.cydarix.pocketpat.doctor.activity.DoctorMainActivity;
import com.cydarix.pocketpat.login.LoginActivity;
import com.cydarix.pocketpat.model.SerializableMap;
import com.cydarix.pocketpat.pay.PayBaseActivity;
import com.cydarix.pocketpat.proxy.UserService;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

/**
 * 上门照护预约：医生 800001 周一至周五上午、下午开放，一三五晚上开放，每日上限2次，单价80
 */
public class CareBookingTest extends ClinicTestBase {

	@Before
	public void clearPicks() {
		// 已选时段是静态列表，别的测试留下的要清掉
		CareSchedulingFragment.mLocalCareAppointmentModel = null;
	}

	/** 下周周几（1=周日）的日期 */
	static Date nextWeek(int dayOfWeek) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, 7);
		// Moves to the given weekday inside the calendar week that holds the date seven days
		// ahead; with weeks starting on Sunday, a Wednesday start lands on the Monday two days
		// before next Wednesday.
		c.set(Calendar.DAY_OF_WEEK, dayOfWeek);
		return c.getTime();
	}

	static CareAppointment slot(long userID, Date day, TimeSlot slot) {
		CareAppointment a = new CareAppointment();
		a.setAppointmentDate(day);
		a.setTimeSlot(slot);
		a.setDoctorID(DOCTOR);
		// Every test slot is with the shared doctor.
		a.setUserID(userID);
		return a;
	}

	static ReturnResult book(long userID, CareAppointment... slots) {
		UserAddress a = new UserAddress();
		a.setUserCity("北京市");
		a.setUserRegion("东城区");
		a.setUserAddress("人民路1号");
		a.setContactPerson("李四");
		// Books through the app's proxy with a fixed address; the result lists the slots already
		// taken, and the list is empty when the booking went through.
		return new UserService().UserAutonomyCareAppointment(a, 900001L, Arrays.asList(slots));
	}

	private static Intent payNext(CareNewActivity care) {
		// 价格到达前"下一步"不放行
		Intent[] next = new Intent[1];
		// Clicks again on every turn, since a click before the price arrives starts nothing, and
		// stops once an activity has been started.
		waitFor(() -> {
			care.findViewById(R.id.mCareNewNextBtn).performClick();
			return (next[0] = shadowOf(care).getNextStartedActivity()) != null;
		});
		assertEquals(CareToPayActivity.class.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	@Test
	public void bookHomeCareFromDoctorProfileStrikesTakenSlotThenPays() {
		// Finds the doctor through the doctor search and opens the profile with it as the intent
		// extra.
		DoctorIntroductionInfo doctor = new UserService().getDoctorList("王明", "", 1)
				.getListValue("doctorIntroduction", DoctorIntroductionInfo[].class).get(0);
		DoctorMainActivity main = Robolectric.buildActivity(DoctorMainActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), DoctorMainActivity.class).putExtra("doctorIntroduction", doctor)).setup().get();
		main.findViewById(R.id.mDoctorMainCareReL).performClick();
		CareNewActivity care = follow(main, CareNewActivity.class);

		// 下一周：周一上午可约，周日晚上未开放
		care.findViewById(R.id.mCareNewNextweekImg).performClick();
		// Week pages are ViewPager fragments tagged android:switcher:<pager id>:<page>, so page 1
		// holds next week.
		GridView grid = care.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mCareNewViP + ":1")
				.getView().findViewById(R.id.gv_fragment_care_schedule_content);
		CareScheduleAdapter cells = (CareScheduleAdapter) grid.getAdapter();
		// Going by the notes here, cells run seven per row from Sunday below a header row: 8 is
		// Monday morning, 16 Tuesday afternoon and 21 Sunday night. The test waits until the open
		// mark has loaded.
		waitFor(() -> "上".equals(cells.getItem(8).getContent()));
		assertEquals("", cells.getItem(21).getContent());

		// 未登录时勾选要先登录
		grid.performItemClick(null, 8, 0);
		// After logging in, the same cell is clicked again, and the list ends up holding two
		// picks.
		assertEquals(LoginActivity.class.getName(), shadowOf(care).getNextStartedActivity().getComponent().getClassName());
		long me = loginAs("13900000081").getUserID();
		addAddress(me);
		grid.performItemClick(null, 8, 0);
		grid.performItemClick(null, 16, 0);
		ListView picked = care.findViewById(R.id.mCareNewLV);
		// The picked list fills asynchronously, so wait until it holds both slots.
		waitFor(() -> picked.getAdapter() != null && picked.getAdapter().getCount() == 2);

		// 别人先约走了周二下午：付款被拒，该条划线
		assertEquals(0, book(register("13900000082", "secret1").getUserID(),
				slot(0, cells.getItem(16).getDoctorCareAppintment().getAppointmentDate(), TimeSlot.afternoon))
				.getListValue("careAppointment", CareAppointment[].class).size());
		// Tuesday afternoon now belongs to the other user, so this user's payment below will be
		// refused.
		Intent toPayIntent = payNext(care);
		// 时段说明窗口显示医生的说明
		care.findViewById(R.id.mCareNewDetailImg).performClick();
		// The window is read from the activity's private field mDetailWindow.
		DetailWindow window = ReflectionHelpers.getField(care, "mDetailWindow");
		assertTrue(window.isShowing());
		CareScheduleDetailView times = window.getContentView()
				.findViewById(R.id.careScheduleDetailView_popup_care_schedule_detail);
		// Wait until the doctor's schedule text has loaded into the detail view.
		waitFor(() -> "8:00-12:00 上门体检、慢病随访".equals(times.getContent()[0]));
		// 重画时标记与各行位置不变
		Canvas first = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
		Canvas again = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
		times.draw(first);
		times.draw(again);
		// Robolectric records the draw calls made on each canvas, so equal descriptions mean the
		// two draws produced the same output.
		assertEquals(shadowOf(first).getDescription(), shadowOf(again).getDescription());
		CareToPayActivity toPay = Robolectric.buildActivity(CareToPayActivity.class, toPayIntent).setup().get();
		waitFor(() -> ((TextView) toPay.findViewById(R.id.mCareTopayNameTxt)).getText().toString().equals("张三"));
		// Two slots at 80 each give 160.0.
		assertEquals("实付 ：¥ 160.0", ((TextView) toPay.findViewById(R.id.mCareTopayTotalAmountTxt)).getText().toString());
		toPay.findViewById(R.id.mCareTopayPayBtn).performClick();
		waitFor(toPay::isFinishing);
		// The single order is the other user's; this refused payment added none.
		assertEquals(1, server.store.doctorOrders.size());
		// The pay screen's result is handed back to the booking screen by hand.
		shadowOf(care).receiveResult(toPayIntent, shadowOf(toPay).getResultCode(), shadowOf(toPay).getResultIntent());
		assertTrue(!care.isFinishing());
		View taken = picked.getAdapter().getView(1, null, picked);
		TextView slotTxt = taken.findViewById(R.id.tv_list_care_schedule_timeslot);
		assertEquals("下午", slotTxt.getText().toString());
		// The refused slot is row 1 and is drawn with strike-through.
		assertTrue((slotTxt.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

		// 删掉划线的一条再付：建单80元，进入支付；付款完成后预约页关闭
		taken.findViewById(R.id.tv_list_care_schedule_delete).performClick();
		// Deleting the struck row leaves only Monday morning.
		assertEquals(1, picked.getAdapter().getCount());
		toPayIntent = payNext(care);
		CareToPayActivity toPay2 = Robolectric.buildActivity(CareToPayActivity.class, toPayIntent).setup().get();
		toPay2.findViewById(R.id.mCareTopayPayBtn).performClick();
		// 服务端答复前再点不了
		assertFalse(toPay2.findViewById(R.id.mCareTopayPayBtn).isEnabled());
		Intent[] payIntent = new Intent[1];
		waitFor(() -> (payIntent[0] = shadowOf(toPay2).getNextStartedActivity()) != null);
		assertEquals(PayBaseActivity.class.getName(), payIntent[0].getComponent().getClassName());
		// The pay screen passes the order number and amount in a SerializableMap extra named data.
		Map<String, Object> pay = ((SerializableMap) payIntent[0].getExtras().getSerializable("data")).getMap();
		Store.DoctorOrder order = server.store.doctorOrderByNumber((String) pay.get("ordernum"));
		assertNotNull(order);
		assertEquals(me, order.userID);
		// The amount travels as the text 80, while the stored order price is 80.0.
		assertEquals("80", pay.get("money"));
		assertEquals(80.0, order.row.getOrderPrice(), 0);
		// One visit for the one remaining slot, and the order starts in AdvanceOrder.
		assertEquals(1, order.visits.size());
		assertEquals(OrderState.AdvanceOrder, order.row.getOrderState());
		// Once this result is delivered, the pay screen finishes, and passing its result on closes
		// the booking screen too.
		shadowOf(toPay2).receiveResult(payIntent[0], 16, null);
		assertTrue(toPay2.isFinishing());
		shadowOf(care).receiveResult(toPayIntent, shadowOf(toPay2).getResultCode(), shadowOf(toPay2).getResultIntent());
		assertTrue(care.isFinishing());
	}

	@Test
	public void fullSlotsAnswerUpperLimitAndConflictingBookingIsRefused() {
		long me = register("13900000083", "secret1").getUserID();
		Date monday = nextWeek(Calendar.MONDAY);
		Date tuesday = nextWeek(Calendar.TUESDAY);
		// Two slots on one Monday reach the daily cap of two; the empty taken list and a 160.0
		// order show that the booking went through.
		ReturnResult first = book(me, slot(me, monday, TimeSlot.morning), slot(me, monday, TimeSlot.afternoon));
		assertEquals(0, first.getListValue("careAppointment", CareAppointment[].class).size());
		assertEquals(160.0, server.store.doctorOrderByNumber(first.getValue("orderNumber")).row.getOrderPrice(), 0);

		// 周一已约两次：每个时段都满（含开放的晚上）；周二可约；周日未开放
		List<DoctorCareAppointment> week = new UserService().getDoctorCareFree(DOCTOR, nextWeek(Calendar.SUNDAY),
				nextWeek(Calendar.SATURDAY));
		// One entry per day from Sunday: index 0 is Sunday, 1 Monday and 2 Tuesday.
		assertEquals(7, week.size());
		assertEquals(CareSelectState.doctorNotOpen, week.get(0).getMorningState());
		assertEquals(CareSelectState.upperLimit, week.get(1).getMorningState());
		// Monday night is open but reports upperLimit, because the cap counts the whole day.
		assertEquals(CareSelectState.upperLimit, week.get(1).getNightState());
		assertEquals(CareSelectState.canAppointment, week.get(2).getMorningState());

		// 含已占时段的预约被拒：答回被占的时段，不建单
		ReturnResult refused = book(me, slot(me, tuesday, TimeSlot.morning), slot(me, monday, TimeSlot.morning));
		// Only the conflicting Monday morning comes back, and the free Tuesday morning is not
		// booked either.
		List<CareAppointment> taken = refused.getListValue("careAppointment", CareAppointment[].class);
		assertEquals(1, taken.size());
		assertEquals(TimeSlot.morning, taken.get(0).getTimeSlot());
		// Compares by weekday through the adapter's helper rather than by exact Date.
		assertEquals(CareScheduleAdapter.getWeekOfDate(monday), CareScheduleAdapter.getWeekOfDate(taken.get(0).getAppointmentDate()));
		// Still only the first order, so a refused booking creates no order.
		assertEquals(1, server.store.doctorOrders.size());
	}
}
