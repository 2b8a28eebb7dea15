/*
 * Drives address management through the real screens, with a fixed device location set on the
 * location client before each test and cleared after it. Helpers find lists, build rows straight
 * from adapters and click them, and fill and save the edit form. Each finished screen's result is
 * handed by hand to the screen that started it. The tests cover adding an address by map pick,
 * adding one by city-scoped search and then using the manage screen as a picker, and editing,
 * switching the default and deleting. Each test checks both the UI and the list stored on the
 * server.
 */
package com.cydarix.pocketpat.setting;

import static com.cydarix.pocketpat.setting.SettingJobsTest.myTab;
import static com.cydarix.pocketpat.setting.SettingJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.PoiInfo;
import com.cydarix.pocketdoc.model.UserAddress;
import com.cydarix.pocketpat.StandInTestBase;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.MapActivity;
import com.cydarix.pocketpat.common.activity.MapSearchActivity;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.main.MainActivity;
import com.cydarix.pocketpat.map.activity.CitySelectActivity;
import com.cydarix.pocketpat.proxy.UserService;
import com.cydarix.pocketpat.setting.activity.UserAddressEditActivity;
import com.cydarix.pocketpat.setting.activity.UserAddressManageActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * 地址管理（增、改、删、设默认、选择地址）与地图选点、按城市搜索地点
 */
public class AddressJobsTest extends StandInTestBase {
	private static final String PHONE = "13900000003";
	private long me;

	@Before
	public void logIn() {
		me = loginAs(PHONE).getUserID();
		// 设备位置：北京协和医院附近
		LocationClient.setLocation(new BDLocation(39.9191, 116.4241, 10, "北京市", "北京市", "帅府园"));
	}

	@After
	public void noFix() {
		// The location and IUEApplication.city are static, so both are reset after each test to
		// stop later tests from inheriting them.
		LocationClient.setLocation(null);
		IUEApplication.city = "";
	}

	private List<UserAddress> stored() {
		return new UserService().getAllUserAddress(me);
	}

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	private static void tapItem(ListView lv, int position) {
		// Builds a fresh row view from the adapter instead of using an on-screen child, so the
		// item need not be visible; the position is also passed as the ID.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	private static UserAddressManageActivity loaded(UserAddressManageActivity manage, int count) {
		// Waits until the adapter is attached and holds exactly count addresses, then returns the
		// same activity for chaining.
		waitFor(() -> list(manage, R.id.mAddressManageLV).getAdapter() != null
				&& list(manage, R.id.mAddressManageLV).getAdapter().getCount() == count);
		return manage;
	}

	/** 点列表行里的按钮（删除、编辑、默认图标） */
	private static void tapInRow(UserAddressManageActivity manage, int position, int id) {
		ListView lv = list(manage, R.id.mAddressManageLV);
		// Clicks the button on a freshly built row view, relying on the adapter's getView to
		// attach the click listeners.
		lv.getAdapter().getView(position, null, lv).findViewById(id).performClick();
	}

	/** 填联系人、电话、详细地址后保存，结果交回地址管理 */
	private static void save(UserAddressEditActivity edit, UserAddressManageActivity manage, String person, String detail) {
		List<EditText> rows = new ArrayList<EditText>();
		// Form fields with id mRow_edt are gathered depth-first in layout order; the first is
		// taken as the contact person and the second as the phone number.
		collect(edit.findViewById(R.id.mAddressContainView), rows);
		rows.get(0).setText(person);
		rows.get(1).setText("13911112222");
		((EditText) edit.findViewById(R.id.mAddressDetailEdt)).setText(detail);
		edit.findViewById(R.id.title_right).performClick();
		waitFor(edit::isFinishing);
		// The edit screen's result is handed back to the manage screen with result code 2.
		shadowOf(manage).receiveResult(edit.getIntent(), 2, null);
	}

	private static void collect(View v, List<EditText> rows) {
		// Adds the view itself if it is a matching EditText, then recurses into each child when
		// the view is a ViewGroup; plain views end the recursion.
		if (v instanceof EditText && v.getId() == R.id.mRow_edt) {
			rows.add((EditText) v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), rows);
		}
	}

	private static String regionOf(UserAddressEditActivity edit) {
		return ((TextView) edit.findViewById(R.id.mRegionTxt)).getText().toString();
	}

	@Test
	public void addAddressPickedOnMap() {
		MainActivity main = myTab();
		tapRow(main.getWindow().getDecorView(), "地址管理");
		UserAddressManageActivity manage = loaded(follow(main, UserAddressManageActivity.class), 0);
		manage.findViewById(R.id.mAddressManageAddBtn).performClick();
		UserAddressEditActivity edit = follow(manage, UserAddressEditActivity.class);

		edit.findViewById(R.id.mRegionLiL).performClick();
		MapActivity map = follow(edit, MapActivity.class);
		ListView places = list(map, R.id.mMapLV);
		// The map list fills asynchronously from the device location; picking its first place must
		// finish the map screen.
		waitFor(() -> places.getAdapter().getCount() > 0);
		tapItem(places, 0);
		assertTrue(map.isFinishing());
		shadowOf(edit).receiveResult(map.getIntent(), 0, shadowOf(map).getResultIntent());
		assertEquals("北京协和医院", regionOf(edit));

		save(edit, manage, "张三", "3号楼");
		loaded(manage, 1);
		ListView lv = list(manage, R.id.mAddressManageLV);
		View row = lv.getAdapter().getView(0, null, lv);
		// The row shows province, city, district, the picked place and the typed detail run
		// together without separators; a sole address is marked as default.
		assertEquals("北京市北京市东城区北京协和医院3号楼", ((TextView) row.findViewById(R.id.mAddressDetailTxt)).getText().toString());
		assertEquals("默认地址", ((TextView) row.findViewById(R.id.mDefaultAddressTxt)).getText().toString());
		UserAddress a = stored().get(0);
		assertTrue(a.getIsDefault());
		assertEquals("张三", a.getContactPerson());
		// The latitude comes from the picked place and is checked within 0.001.
		assertEquals(39.9190, a.getLatitude(), 1e-3);
	}

	/** 按关键字和所选城市搜索地点，新地址不是第一条时不默认；再作为选择地址的界面 */
	@Test
	public void searchPlaceInCityThenPickAddress() {
		UserAddress first = new UserAddress();
		first.setUserID(me);
		first.setUserAddress("北京站");
		first.setContactPerson("张三");
		first.setContactNumber("13911112222");
		first.setLatitude(39.9093);
		first.setLongitude(116.4335);
		// Added through the proxy without the default flag, this first address makes the manage
		// screen start with one row.
		assertFalse(new UserService().addUserAddress(first));

		UserAddressManageActivity manage = loaded(Robolectric.buildActivity(UserAddressManageActivity.class).setup().get(), 1);
		manage.findViewById(R.id.mAddressManageAddBtn).performClick();
		UserAddressEditActivity edit = follow(manage, UserAddressEditActivity.class);
		edit.findViewById(R.id.mRegionLiL).performClick();
		MapActivity map = follow(edit, MapActivity.class);
		// The search field opens the search screen on a touch-down event, not on a click.
		map.findViewById(R.id.mMapSearchEdt).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		MapSearchActivity search = follow(map, MapSearchActivity.class);
		search.findViewById(R.id.mMapSearchCitySelectReL).performClick();
		CitySelectActivity cities = follow(search, CitySelectActivity.class);
		// The second city in the list is picked, and its result makes the search screen show that
		// city.
		tapItem(list(cities, R.id.mCitySelectLV), 1);
		shadowOf(search).receiveResult(cities.getIntent(), Activity.RESULT_OK, shadowOf(cities).getResultIntent());
		assertEquals("上海", ((TextView) search.findViewById(R.id.mMapSearchTxt)).getText().toString());

		waitFor(() -> true);
		((EditText) search.findViewById(R.id.mMapSearchEdt)).setText("医院");
		ListView found = list(search, R.id.mMapSearchLV);
		waitFor(() -> found.getAdapter().getCount() > 0);
		for (int i = 0; i < found.getAdapter().getCount(); i++) {
			// Every result must lie in the selected city, which shows the search is scoped to it.
			assertEquals("上海市", ((PoiInfo) found.getAdapter().getItem(i)).city);
		}
		tapItem(found, 0);
		// The search result is handed to the map screen with code 1, after which the map must
		// already be finishing.
		shadowOf(map).receiveResult(search.getIntent(), 1, shadowOf(search).getResultIntent());
		assertTrue(map.isFinishing());
		shadowOf(edit).receiveResult(map.getIntent(), 0, shadowOf(map).getResultIntent());
		assertEquals("上海交通大学医学院附属瑞金医院", regionOf(edit));
		save(edit, manage, "李四", "门诊楼");
		loaded(manage, 2);
		UserAddress added = stored().get(1);
		assertEquals("上海市黄浦区", added.getUserCity() + added.getUserRegion());
		// The new address is not the first one, so it is not made default.
		assertFalse(added.getIsDefault());

		UserAddressManageActivity picker = Robolectric.buildActivity(UserAddressManageActivity.class,
				new Intent().putExtra("serviceaddressflag", true)).setup().get();
		tapItem(list(loaded(picker, 2), R.id.mAddressManageLV), 1);
		assertEquals(3, shadowOf(picker).getResultCode());
		assertEquals("李四", ((UserAddress) shadowOf(picker).getResultIntent().getSerializableExtra("useraddressentity")).getContactPerson());
	}

	/** 编辑、设默认（只有一条默认）、删除默认地址后第一条成为默认 */
	@Test
	public void editSetDefaultAndDelete() {
		for (String place : new String[] { "北京站", "北京西站" }) {
			UserAddress a = new UserAddress();
			a.setUserID(me);
			a.setUserAddress(place);
			a.setContactPerson("张三");
			a.setContactNumber("13911112222");
			a.setLatitude(39.90);
			a.setLongitude(116.40);
			a.setIsDefault(true);
			// Both addresses ask to be default, yet afterwards the first one is not, so adding a
			// default address clears the earlier default.
			assertFalse(new UserService().addUserAddress(a));
		}
		assertFalse(stored().get(0).getIsDefault());
		UserAddressManageActivity manage = loaded(Robolectric.buildActivity(UserAddressManageActivity.class).setup().get(), 2);

		// Tapping the default icon on row 0 moves the default back to it; the adapter item and the
		// stored list must both agree that only row 0 is default.
		tapInRow(manage, 0, R.id.mDefaultAddressImg);
		waitFor(() -> ((UserAddress) list(manage, R.id.mAddressManageLV).getAdapter().getItem(0)).getIsDefault());
		assertTrue(stored().get(0).getIsDefault());
		assertFalse(stored().get(1).getIsDefault());

		tapInRow(manage, 1, R.id.mAddressEditorReL);
		UserAddressEditActivity edit = follow(manage, UserAddressEditActivity.class);
		assertEquals("北京西站", regionOf(edit));
		// Saved with an empty detail; the stored address text stays unchanged afterwards.
		save(edit, manage, "王五", "");
		waitFor(() -> "王五".equals(stored().get(1).getContactPerson()));
		assertEquals("北京西站", stored().get(1).getUserAddress());

		// Deleting the default address makes the remaining one default, and deleting that one
		// leaves no default at all, so the lookup returns null.
		tapInRow(manage, 0, R.id.mAddressDeleteReL);
		loaded(manage, 1);
		assertEquals("王五", stored().get(0).getContactPerson());
		assertTrue(stored().get(0).getIsDefault());
		assertEquals("北京西站", new UserService().getUserDefaultAddress(me).getUserAddress());
		new UserService().deleteUserAddress(stored().get(0).getUserAddressID());
		assertNull(new UserService().getUserDefaultAddress(me));
	}
}
