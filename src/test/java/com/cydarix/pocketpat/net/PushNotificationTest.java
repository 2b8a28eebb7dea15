/*
 * Simulates the broadcast the push SDK sends when a notification is opened, and checks which
 * screen the app lands on. open sends the broadcast within the app's package, lets the main looper
 * deliver it, expects MainActivity to be started, then builds that activity from the same intent
 * and returns whatever it starts next. The extra JSON carries a command plus a comma-separated
 * parameter whose first field is the order ID.
 */
package com.cydarix.pocketpat.net;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.cydarix.pocketdoc.enums.SystemCmdType;
import com.cydarix.pocketpat.StandInTestBase;
import com.cydarix.pocketpat.clinic.activity.IUEOrderClinicDetailActivity;
import com.cydarix.pocketpat.cloud.activity.CloudOrderActivity;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * 推送通知被点开：经主页转到门诊订单详情或云订单列表
 */
public class PushNotificationTest extends StandInTestBase {

	/** 如推送服务在用户点开通知时发出的广播；返回主页随后打开的界面 */
	private static Intent open(String extra) {
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		opened.addCategory(IUEApplication.iContext.getPackageName());
		opened.putExtra(JPushInterface.EXTRA_EXTRA, extra);
		IUEApplication.iContext.sendBroadcast(opened);
		// The broadcast is queued on the main looper; idling the looper runs the receiver before
		// the started activity is checked.
		ShadowLooper.idleMainLooper();
		Intent toMain = Shadows.shadowOf(IUEApplication.getInstance()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		// MainActivity is built from the intent the receiver produced, so it sees the notification
		// extras and starts the target screen.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
		return Shadows.shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void openedNotificationRoutesToOrder() {
		loginAs("13900000301");
		Intent cloud = open("{\"cmd\":\"CloudOrderChange\",\"cmdPara\":\"77,LeaSubmit,协同医生已提交\"}");
		assertEquals(CloudOrderActivity.class.getName(), cloud.getComponent().getClassName());
		// selectTab must be 1, and orderID must be 77, the first field of cmdPara; getLongExtra
		// defaults to 0, so a missing extra fails the check.
		assertEquals(1, cloud.getIntExtra("selectTab", 0));
		assertEquals(77, cloud.getLongExtra("orderID", 0));
		assertEquals(SystemCmdType.CloudOrderChange, cloud.getSerializableExtra("systemCmdType"));

		Intent clinic = open("{\"cmd\":\"ClinicOrderChange\",\"cmdPara\":\"88,DoctorConfirm,医生已确认\"}");
		assertEquals(IUEOrderClinicDetailActivity.class.getName(), clinic.getComponent().getClassName());
		assertEquals(88, clinic.getLongExtra("orderID", 0));
	}
}
