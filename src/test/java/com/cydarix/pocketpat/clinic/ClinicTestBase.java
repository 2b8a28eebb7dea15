/*
 * Base class for the doctor and clinic tests. It fixes the seeded doctor's id and clears the
 * application's cached local addresses before each test. Its helpers tap a settings-style row, add
 * a default address, list a doctor's slots for a day offset, and book one of tomorrow's slots
 * through UserService. slots and book call the proxy, so their results follow the current server
 * store.
 */
package com.cydarix.pocketpat.clinic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.cydarix.pocketdoc.model.ClinicScheduleDetail;
import com.cydarix.pocketdoc.model.UserAddress;
import com.cydarix.pocketpat.StandInTestBase;
import com.cydarix.pocketpat.common.widget.linearlayout.BaseRowView;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.proxy.UserService;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;

/**
 * 医生与门诊的测试基类：种子医生 800001（6条评价，4条好评），每天 09:00 与 14:30 各一个号
 */
public abstract class ClinicTestBase extends StandInTestBase {
	/**
	 * The seeded doctor whose schedule slots and book read.
	 */
	public static final long DOCTOR = 800001;

	@Before
	public void clearAddressCache() {
		// mLocalAddress is static application state; without clearing it, an address from an
		// earlier test could carry into the next one.
		IUEApplication.mLocalAddress.clear();
	}

	/** 点设置式列表中写有该文字的一行 */
	public static void tapRow(Activity a, String text) {
		// withText finds the label, and climbing through the parents to the enclosing BaseRowView
		// clicks the whole row, as a user's tap would.
		View v = withText(a.getWindow().getDecorView(), text);
		while (!(v instanceof BaseRowView)) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/** 该用户添加一个默认地址（联系人、电话） */
	protected void addAddress(long userID) {
		UserAddress a = new UserAddress();
		a.setUserID(userID);
		a.setUserAddress("人民路1号");
		a.setContactPerson("张三");
		a.setContactNumber("13700000000");
		a.setIsDefault(true);
		a.setLatitude(39.9);
		a.setLongitude(116.4);
		// This call is expected to return false once the address is added.
		assertEquals(false, new UserService().addUserAddress(a));
	}

	/** 医生某天（距今天数）的号，按开始时间排 */
	protected static List<ClinicScheduleDetail> slots(int days) {
		Calendar c = Calendar.getInstance();
		// days is an offset from now: 0 is today, 1 tomorrow, 2 the day after.
		c.add(Calendar.DATE, days);
		return new UserService().GetDoctorClinicScheduleDetail(DOCTOR, c.getTime());
	}

	/** 经代理预约明天的第 index 个号，返回订单号 */
	protected static String book(long userID, int index) {
		// Returns null when the proxy refuses, for example when the slot is already taken.
		return new UserService().CreateClinicOrderInfo(slots(1).get(index).getClinicScheduleDetailID(), userID, "张三", "13700000000");
	}
}
