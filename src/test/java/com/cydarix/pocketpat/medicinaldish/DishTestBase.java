/*
 * Shared helpers for medicinal-dish UI tests: they drive the real app screens under Robolectric
 * and set up data on the in-process server through the app's own proxies. View helpers find text,
 * lists inside pull-to-refresh wrappers and single rows, and synthesize the upward drag that loads
 * the next page. Data helpers fill a user's cart, add a default address and place orders, and the
 * Merchant subclass calls server operations by name with an order ID. placeOrder reads the
 * inherited server field, so it is an instance method, and pay works on the order object that
 * placeOrder returns.
 */
package com.cydarix.pocketpat.medicinaldish;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.MedicinalDishOrderState;
import com.cydarix.pocketdoc.model.MedicinalDishOrder;
import com.cydarix.pocketdoc.model.MedicinalDishOrderDetail;
import com.cydarix.pocketdoc.model.MedicinalDishShoppingCart;
import com.cydarix.pocketdoc.model.UserAddress;
import com.cydarix.pocketpat.StandInTestBase;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.widget.PullToRefreshListView;
import com.cydarix.pocketpat.main.MainActivity;
import com.cydarix.pocketpat.medicinaldish.activity.MedicinalDishActivity;
import com.cydarix.pocketpat.proxy.MedicinalDishService;
import com.cydarix.pocketpat.proxy.ServiceBase;
import com.cydarix.pocketpat.proxy.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * 药膳测试的公共步骤：从主界面进入、找视图、在替身上备好购物车和订单
 */
abstract class DishTestBase extends StandInTestBase {
	/** 点击显示该文字的视图（或接收点击的上层视图） */
	static void tap(View root, String text) {
		View v = withText(root, text);
		assertNotNull(text, v);
		// Climbs from the matched view to the nearest ancestor that has a click listener, because
		// the label is often a child inside a clickable row or button layout; the assertion above
		// has already failed if no view shows the text.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static ListView list(View root, int id) {
		// The id names the pull-to-refresh wrapper; the ListView that actually holds the rows is
		// the wrapper's refreshable view.
		return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
	}

	/** 滚到底后手指上拉，加载下一页 */
	static void pullUp(View root, int id) {
		View ptr = root.findViewById(id);
		ListView lv = list(root, id);
		// Jumps to the last item first, then keeps scrolling by a full list height until the last
		// row is visible and its bottom fits inside the list, so the wrapper sees the list at its
		// very end before the drag.
		lv.setSelection(lv.getCount() - 1);
		waitFor(() -> {
			lv.scrollListBy(lv.getHeight());
			return lv.getLastVisiblePosition() == lv.getCount() - 1
					&& lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight();
		});
		// Synthetic drag sent to the wrapper rather than the list: down at y 400, moves to 300 and
		// 100, up at 100, which is a 300-pixel upward pull at x 100 with every event stamped with
		// the same time.
		long t = SystemClock.uptimeMillis();
		float[] ys = { 400, 300, 100, 100 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
		}
	}

	/** 滚到第 position 行并返回该行视图 */
	static View row(ListView lv, int position) {
		lv.setSelection(position);
		waitFor(() -> lv.getChildCount() > 0 && lv.getFirstVisiblePosition() <= position
				&& position <= lv.getLastVisiblePosition());
		// Child views cover only the visible window, so the child index is the position minus the
		// first visible position; for example, position 12 with rows 10 to 15 on screen gives
		// child 2.
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	static void clickItem(ListView lv, int position) {
		// Unlike row, this does not scroll: the row must already be on screen, otherwise
		// getChildAt gets an out-of-range index and returns null.
		lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, lv.getItemIdAtPosition(position));
	}

	/** 主界面“发现”→“自医品”，等第一页药膳列出 */
	static MedicinalDishActivity openShop() {
		// Starts from a freshly set-up MainActivity, opens the discovery tab, waits until the shop
		// entry appears, then follows the activity it starts; the method returns only after the
		// first page of dishes has at least one row.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mFindTxt).performClick();
		View decor = main.getWindow().getDecorView();
		waitFor(() -> withText(decor, "自医品") != null);
		tap(decor, "自医品");
		MedicinalDishActivity shop = follow(main, MedicinalDishActivity.class);
		ListView lv = list(shop.getWindow().getDecorView(), R.id.mMedicinalDishLV);
		waitFor(() -> lv.getChildCount() > 0);
		return shop;
	}

	static ListView dishes(Activity shop) {
		return list(shop.getWindow().getDecorView(), R.id.mMedicinalDishLV);
	}

	static void addToServerCart(long userID, long dishID, int quantity) {
		// Puts one cart line on the server through the app's proxy; the assertion requires the
		// proxy's boolean result to be false.
		MedicinalDishShoppingCart c = new MedicinalDishShoppingCart();
		c.setUserID(userID);
		c.setMedicinalDishID(dishID);
		c.setQuantity(quantity);
		assertFalse(new MedicinalDishService().addShoppingCart(Collections.singletonList(c)));
	}

	/** 该用户购物车中某药膳的数量，没有时为0 */
	static int inServerCart(long userID, long dishID) {
		// Sums the quantities of every cart entry for the dish, so two entries of 1 and 2 give 3,
		// and no matching entry gives 0.
		return new MedicinalDishService().getMedicinalDishShoppingCartInfoList(userID).stream()
				.filter(c -> c.getMedicinalDishShoppingCart().getMedicinalDishID() == dishID)
				.mapToInt(c -> c.getMedicinalDishShoppingCart().getQuantity()).sum();
	}

	static void addDefaultAddress(long userID) {
		UserAddress a = new UserAddress();
		a.setUserID(userID);
		a.setContactPerson("张三");
		a.setContactNumber("13800000000");
		a.setUserAddress("帅府园1号");
		a.setLatitude(39.919003);
		a.setLongitude(116.424020);
		a.setIsDefault(true);
		// The proxy's result is not checked here; the address is flagged as default before it is
		// sent.
		new UserService().addUserAddress(a);
	}

	/** 经代理下一笔订单（每种药膳一件），返回替身中的订单 */
	MedicinalDishOrder placeOrder(long userID, long... dishIDs) {
		MedicinalDishOrder o = new MedicinalDishOrder();
		o.setCustomerName("张三");
		o.setCustomerPhone("13800000000");
		o.setCustomerAddress("北京市东城区帅府园1号");
		o.setUserID(userID);
		List<MedicinalDishOrderDetail> details = new ArrayList<MedicinalDishOrderDetail>();
		// Each dish ID becomes one detail line with quantity 1, a name built from the ID and
		// picture ID 1; for example, IDs 5 and 7 give two lines named after 5 and 7.
		for (long id : dishIDs) {
			MedicinalDishOrderDetail d = new MedicinalDishOrderDetail();
			d.setMedicinalDishID(id);
			d.setMedicinalDishName("药膳" + id);
			d.setQuantity(1);
			d.setPictureID(1L);
			details.add(d);
		}
		// The proxy returns the new order number, and the order is then looked up in the server's
		// store by that number; get() throws NoSuchElementException if no stored order matches.
		String number = new MedicinalDishService().addMedicinalDishOrdern(o, details, new ArrayList<Long>());
		return server.store.dishOrders.values().stream().map(i -> i.getMedicinalDishOrder())
				.filter(m -> m.getMedicinalDishOrderNumber().equals(number)).findFirst().get();
	}

	/** 付款成功（测试自己的调用）；deliver 时再由商家发货 */
	static void pay(MedicinalDishOrder o, boolean deliver) {
		// Only the state of the passed object changes, and no payment call is made; for an order
		// from placeOrder, that object was taken from the server's store.
		o.setMedicinalDishOrderState(MedicinalDishOrderState.UserPayment);
		if (deliver) {
			// Delivery goes through the merchant-side call and must not report failure.
			assertFalse(new Merchant().call("wsDeliverMedicinalDish", o.getMedicinalDishOrderID()).isFailed());
		}
	}

	/** 扮演商家一方，经 SOAP 调用替身自有的方法 */
	static class Merchant extends ServiceBase {
		Merchant() {
			// Set in the constructor, so every call made through this object names the dish
			// service.
			serviceName = "MedicinalDishService";
		}

		com.cydarix.pocketdoc.ws.WSResponse call(String method, Long orderID) {
			// Every merchant method called here takes a single parameter named
			// medicinalDishOrderID; the method name is passed through unchanged.
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("medicinalDishOrderID", orderID);
			return invokeService(method, m);
		}
	}
}
