package com.cydarix.pocketpat.clinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydarix.pocketdoc.model.ClinicScheduleDetail;
import com.cydarix.pocketdoc.model.UserAddress;
import com.cydarix.pocketpat.StandInTestBase;
import com.cydarix.pocketpat.common.widget.linearlayout.BaseRowView;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.proxy.UserService;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * 医生与门诊的测试基类：种子医生 800001（6条评价，4条好评），每天 09:00 与 14:30 各一个号
 */
public abstract class ClinicTestBase extends StandInTestBase {
	public static final long DOCTOR = 800001;

	@Before
	public void clearAddressCache() {
		IUEApplication.mLocalAddress.clear();
	}

	/** 空转主线程并推进时钟（界面多经延时消息收结果），直到条件成立 */
	public static void settle(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	public static TextView withText(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = withText(((ViewGroup) v).getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** 点设置式列表中写有该文字的一行 */
	public static void tapRow(Activity a, String text) {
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
		assertEquals(false, new UserService().addUserAddress(a));
	}

	/** 医生某天（距今天数）的号，按开始时间排 */
	protected static List<ClinicScheduleDetail> slots(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return new UserService().GetDoctorClinicScheduleDetail(DOCTOR, c.getTime());
	}

	/** 经代理预约明天的第 index 个号，返回订单号 */
	protected static String book(long userID, int index) {
		return new UserService().CreateClinicOrderInfo(slots(1).get(index).getClinicScheduleDetailID(), userID, "张三", "13700000000");
	}
}
