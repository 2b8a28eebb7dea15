/*
 * Walks one purchase of a cloud consultation end to end. The path goes from a team's doctor,
 * through the login gate and a default address added on the server, to the pay screen, and on to
 * the payment activity. The final checks read the created order back from
 * server.store.cloudOrders. The steps must run in this order, because the login result code and
 * the stored default address drive what the doctor and pay screens do next.
 */
package com.cydarix.pocketpat.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.model.UserAddress;
import com.cydarix.pocketdoc.model.UserSetting;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.cloud.activity.CloudActivity;
import com.cydarix.pocketpat.cloud.activity.CloudDoctorMainActivity;
import com.cydarix.pocketpat.cloud.activity.CloudToPayActivity;
import com.cydarix.pocketpat.common.widget.PullToRefreshListView;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.login.LoginActivity;
import com.cydarix.pocketpat.model.SerializableMap;
import com.cydarix.pocketpat.pay.PayBaseActivity;
import com.cydarix.pocketpat.proxy.UserService;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/**
 * 购买云会诊：团队里的医生 → 登录 → 默认地址的联系人 → 下单 → 付款界面
 */
public class CloudBuyTest extends CloudTestBase {

	@Test
	public void buyConsultationWithDefaultAddress() {
		// mLocalAddress is a static map on the application class. Removing the "cloud" entry keeps
		// an earlier test's value from feeding the pay screen, which then has to use the default
		// address added below.
		IUEApplication.mLocalAddress.remove("cloud");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudActivity.class);
		intent.putExtra("cloudID", CLOUD).putExtra("cloudTitle", "心血管云诊");
		CloudActivity team = Robolectric.buildActivity(CloudActivity.class, intent).setup().get();
		ListView doctors = ((PullToRefreshListView) team.findViewById(R.id.mCloudPullLV)).getRefreshableView();
		waitFor(() -> doctors.getAdapter() != null);
		// row() lays the list out first, so the child view for position 0 exists when the click is
		// performed.
		doctors.performItemClick(row(doctors, 0), 0, 0);
		CloudDoctorMainActivity doctor = follow(team, CloudDoctorMainActivity.class);
		assertEquals("张伟", ((TextView) doctor.findViewById(R.id.mCloudDoctorNameTxt)).getText().toString());
		TextView evaluations = (TextView) doctor.findViewById(R.id.mCloudDoctorEvaluationSumTxt);
		// The evaluation line is waited on because it fills in after the doctor screen opens. For
		// this doctor it reports zero evaluations.
		waitFor(() -> "共有0条用户评价".equals(evaluations.getText().toString()));

		// 未登录：先登录（结果码10），再到下单页
		doctor.findViewById(R.id.mCloudDoctorCloudReL).performClick();
		// With no user logged in, the cloud button starts LoginActivity instead of the order
		// screen.
		Intent login = shadowOf(doctor).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		UserSetting user = loginAs("13900000021");
		UserAddress address = new UserAddress();
		address.setUserID(user.getUserID());
		address.setContactPerson("李四");
		address.setContactNumber("13900000021");
		address.setUserAddress("人民路1号");
		address.setLongitude(116.40);
		address.setLatitude(39.90);
		address.setIsDefault(true);
		// Adds the default address for the logged-in user, and the test expects false from this
		// call. The contact person set here is the name the pay screen must show.
		assertFalse(new UserService().addUserAddress(address));
		// Feeding result code 10 back, with the same login intent, makes the doctor screen go on
		// to CloudToPayActivity.
		shadowOf(doctor).receiveResult(login, 10, null);
		CloudToPayActivity pay = follow(doctor, CloudToPayActivity.class);
		TextView name = (TextView) pay.findViewById(R.id.mCloudTopayNameTxt);
		waitFor(() -> "李四".equals(name.getText().toString()));

		pay.findViewById(R.id.mCloudTopayBtn).performClick();
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
		// still read it. The button is checked as disabled once the order has been placed.
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		assertFalse(pay.findViewById(R.id.mCloudTopayBtn).isEnabled());
		Intent next = shadowOf(pay).getNextStartedActivity();
		assertEquals(PayBaseActivity.class.getName(), next.getComponent().getClassName());
		Map<String, Object> map = ((SerializableMap) next.getSerializableExtra("data")).getMap();
		// Only one cloud order exists in the store at this point, so the first value is the order
		// the pay button just created.
		Store.CloudOrder order = server.store.cloudOrders.values().iterator().next();
		assertEquals(order.row.getOrderNumber(), map.get("ordernum"));
		assertEquals(OrderState.AdvanceOrder, order.row.getOrderState());
		assertEquals(LEA, order.row.getLeaID().longValue());
		assertEquals("李四", order.userRealName);
		// The order carries the lea id, the default address's contact name, and the logged-in
		// user's id, and it is left in the AdvanceOrder state.
		assertEquals(user.getUserID().longValue(), order.userID);
	}
}
