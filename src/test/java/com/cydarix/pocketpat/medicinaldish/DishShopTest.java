/*
 * Exercises the medicinal-dish shop screens: list paging, quick add, the detail screen's quantity
 * and add, reviews, the cart reached from the floating button or the title, checkout, the local
 * cart used before login, and deletion at quantity zero. Each test seeds the server cart through
 * base-class helpers, moves between screens with clicks and follow, and reads the server cart with
 * inServerCart and the local table with LocalMedicinalDishShoppingCartController. Cart totals are
 * sums over ticked rows of price times quantity: 73 for one dish 1 and two dish 3, or 56 for two
 * dish 1 at 28.
 */
package com.cydarix.pocketpat.medicinaldish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import com.cydarix.pocketdoc.enums.MedicinalDishOrderState;
import com.cydarix.pocketdoc.model.MedicinalDishOrder;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.db.LocalMedicinalDishShoppingCart;
import com.cydarix.pocketpat.db.LocalMedicinalDishShoppingCartController;
import com.cydarix.pocketpat.login.LoginActivity;
import com.cydarix.pocketpat.medicinaldish.activity.MedcinalDishPayActivity;
import com.cydarix.pocketpat.medicinaldish.activity.MedicinalDishActivity;
import com.cydarix.pocketpat.medicinaldish.activity.MedicinalDishMainActivity;
import com.cydarix.pocketpat.medicinaldish.activity.MedicinalDishSettlementActivity;
import com.cydarix.pocketpat.medicinaldish.activity.MedicinalDishUserEvaluationActivity;
import com.cydarix.pocketpat.model.SerializableMap;
import com.cydarix.pocketpat.pay.PayBaseActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * 自医品：浏览、加购、详情、评价、购物车、结算，以及未登录的本地购物车与数量为0时的删除
 */
public class DishShopTest extends DishTestBase {

	@Test
	public void browseDishesPageByPage() {
		MedicinalDishActivity shop = openShop();
		ListView lv = dishes(shop);
		// The first page holds five dishes; a pull-up adds the sixth.
		assertEquals(5, lv.getAdapter().getCount());
		View row = lv.getChildAt(0);
		assertEquals("山药枸杞粥", text(row, R.id.medicinaldish_name));
		assertEquals("健脾养胃，补肾益精", text(row, R.id.medicinaldish_effect));
		// List prices put a space after the yen sign; the detail screen's price does not.
		assertEquals("\u00A5 28", text(row, R.id.medicinaldish_unit_price));
		pullUp(shop.getWindow().getDecorView(), R.id.mMedicinalDishLV);
		waitFor(() -> lv.getAdapter().getCount() == 6);
	}

	/** 已登录时“我要”在替身上把数量加1 */
	@Test
	public void quickAddAddsOneToTheServerCart() {
		long user = loginAs("13900000011").getUserID();
		// The server cart starts with 2 units of dish 1, so one quick add makes 3.
		addToServerCart(user, 1, 2);
		MedicinalDishActivity shop = openShop();
		dishes(shop).getChildAt(0).findViewById(R.id.medicinaldish_i_want_btn).performClick();
		waitFor(() -> "成功加入购物车".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, inServerCart(user, 1));
	}

	@Test
	public void dishDetailThenAddChosenQuantity() {
		long user = loginAs("13900000012").getUserID();
		MedicinalDishMainActivity detail = openDetail(openShop());
		View d = detail.getWindow().getDecorView();
		assertEquals("\u00a528", text(d, R.id.mMedicinalDishInfoPriceTxt));
		assertEquals("山药 50克\n枸杞 10克\n粳米 100克\n", text(d, R.id.mMedicinalDishInfoEffectTxt));
		assertEquals("36人已购买", text(d, R.id.mMedicinalDishInfoNumberTxt));
		// The chosen quantity starts at 1; two plus clicks make 3, and add sends all 3 to a cart
		// that had none.
		detail.findViewById(R.id.mMedicinalDishMainPlusReL).performClick();
		detail.findViewById(R.id.mMedicinalDishMainPlusReL).performClick();
		assertEquals("3", text(d, R.id.mMedicinalDishMainNumberTxt));
		detail.findViewById(R.id.mMedicinalDishMainAddReL).performClick();
		waitFor(() -> "成功加入购物车".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, inServerCart(user, 1));
	}

	@Test
	public void reviewsAndTheStarsOfOne() {
		MedicinalDishMainActivity detail = openDetail(openShop());
		detail.findViewById(R.id.mMedicinalDishMoreEvalutionReL).performClick();
		MedicinalDishUserEvaluationActivity reviews = follow(detail, MedicinalDishUserEvaluationActivity.class);
		ListView lv = list(reviews.getWindow().getDecorView(), R.id.mMedicinalDishEvaluationPullToRefreshListView);
		// Dish 1 has two reviews, with the middle of each phone number masked.
		waitFor(() -> lv.getChildCount() == 2);
		assertEquals("138****0001", text(lv.getChildAt(0), R.id.mMedicinalDishEvaluationNameTxt));
		assertEquals("口感软糯，早餐很合适", text(lv.getChildAt(0), R.id.mMedicinalDishEvaluationContentTxt));
		// Tapping a review expands its three star lines inside the row.
		clickItem(lv, 0);
		waitFor(() -> ((LinearLayout) lv.getChildAt(0).findViewById(R.id.mMedicinalDishEvaluatinLiV)).getChildCount() == 3);
		// The rating bar sits beside its label, so the search starts from the label's parent.
		View effect = (View) withText(lv.getChildAt(0), "药膳疗效:").getParent();
		assertEquals(5f, ((RatingBar) effect.findViewById(R.id.mEvaluateRb)).getRating(), 0f);
	}

	/** 悬浮购物车进入；改数量、去勾选后合计与件数随之变化；点未勾选的行打开该行的药膳 */
	@Test
	public void cartFromFloatingButton() {
		long user = loginAs("13900000013").getUserID();
		addToServerCart(user, 1, 1);
		addToServerCart(user, 3, 2);
		MedicinalDishActivity shop = openShop();
		// The floating cart button is a separate window added through the window manager, not part
		// of the activity's views, so it is found among all window views.
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(shop.getWindowManager())).getViews();
		View floating = windows.stream().map(w -> w.<View>findViewById(R.id.service_myshoppingcart)).filter(v -> v != null).findFirst().get();
		// The button is driven by raw touch events, a down and an up at the same point.
		floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0));
		floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 400, 0));
		MedicinalDishSettlementActivity cart = follow(shop, MedicinalDishSettlementActivity.class);
		ListView lv = list(cart.getWindow().getDecorView(), R.id.mShoppingCartPullLV);
		waitFor(() -> lv.getChildCount() == 2);
		// One unit of dish 1 and two of dish 3: 3 items, total 73.
		assertEquals("结算(3)", text(cart.getWindow().getDecorView(), R.id.mShoppingCartPayTxt));
		assertEquals("73", text(cart.getWindow().getDecorView(), R.id.mShoppingCartTotalTxt));

		// Plus on row 0 raises dish 1 to 2 on the server.
		lv.getChildAt(0).findViewById(R.id.mShoppingCartPlusImg).performClick();
		waitFor(() -> inServerCart(user, 1) == 2);
		// Unticking row 1 drops the dish 3 units: 2 items, total 2 × 28 = 56.
		lv.getChildAt(1).findViewById(R.id.mShoppingCartChBox).performClick();
		waitFor(() -> "结算(2)".equals(text(cart.getWindow().getDecorView(), R.id.mShoppingCartPayTxt)));
		assertEquals("56", text(cart.getWindow().getDecorView(), R.id.mShoppingCartTotalTxt));

		// Row 1 is dish 3, whose name the detail screen then shows.
		clickItem(lv, 1);
		MedicinalDishMainActivity detail = follow(cart, MedicinalDishMainActivity.class);
		waitFor(() -> "百合莲子羹".equals(text(detail.getWindow().getDecorView(), R.id.mMedicinalDishInfoNameTxt)));
	}

	/** 只结算勾选的行：替身建单、去掉这些购物车行，付款界面带着该订单打开 */
	@Test
	public void checkoutTickedRowsOpensPayWithTheOrder() {
		long user = loginAs("13900000014").getUserID();
		addDefaultAddress(user);
		addToServerCart(user, 1, 2);
		addToServerCart(user, 2, 1);
		MedicinalDishActivity shop = openShop();
		// The title's middle view also opens the cart.
		shop.findViewById(R.id.title_middle).performClick();
		MedicinalDishSettlementActivity cart = follow(shop, MedicinalDishSettlementActivity.class);
		ListView lv = list(cart.getWindow().getDecorView(), R.id.mShoppingCartPullLV);
		waitFor(() -> lv.getChildCount() == 2);
		((CheckBox) lv.getChildAt(1).findViewById(R.id.mShoppingCartChBox)).performClick();
		// Only the ticked row, two units of dish 1, goes into the order.
		cart.findViewById(R.id.mShoppingCartPayTxt).performClick();
		MedcinalDishPayActivity pay = follow(cart, MedcinalDishPayActivity.class);
		View p = pay.getWindow().getDecorView();
		// The pay screen fills the default address after it opens, so wait for the name.
		waitFor(() -> "张三".equals(text(p, R.id.mMedicialDishPayCustomerNameTxt)));
		assertEquals("共2件", text(p, R.id.mMedicialDishPaySumTxt));
		// Paying creates the order and then opens the generic pay screen.
		pay.findViewById(R.id.mMedicialDishPayPayTxt).performClick();
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);

		Intent next = shadowOf(pay).getNextStartedActivity();
		assertEquals(PayBaseActivity.class.getName(), next.getComponent().getClassName());
		Map<String, Object> data = ((SerializableMap) next.getSerializableExtra("data")).getMap();
		// The first stored dish order is taken as the one this checkout created.
		MedicinalDishOrder order = server.store.dishOrders.values().iterator().next().getMedicinalDishOrder();
		assertEquals(order.getMedicinalDishOrderNumber(), data.get("ordernum"));
		assertEquals("56", data.get("money"));
		// The new order is AdvanceOrder; dish 1's row left the server cart while the unticked dish
		// 2 stays at 1.
		assertEquals(MedicinalDishOrderState.AdvanceOrder, order.getMedicinalDishOrderState());
		assertEquals(0, inServerCart(user, 1));
		assertEquals(1, inServerCart(user, 2));
	}

	/** 未登录：加入本地表，结算先要登录；登录后本地条目上传到替身并清空，付款单去掉这些购物车行 */
	@Test
	public void loggedOutCartIsLocalAndUploadedAfterLogin() {
		MedicinalDishActivity shop = openShop();
		View want = dishes(shop).getChildAt(0).findViewById(R.id.medicinaldish_i_want_btn);
		// While logged out, adding the same dish twice raises one local row's quantity instead of
		// adding rows.
		want.performClick();
		waitFor(() -> localQuantity() == 1);
		want.performClick();
		waitFor(() -> localQuantity() == 2);
		ListView dl = dishes(shop);
		dl.setSelection(1); // one row fills the list at the default screen size
		waitFor(() -> dl.getChildCount() > 0 && "当归黄芪鸡汤".equals(text(dl.getChildAt(0), R.id.medicinaldish_name)));
		dl.getChildAt(0).findViewById(R.id.medicinaldish_i_want_btn).performClick();
		// A different dish makes a second local row.
		waitFor(() -> LocalMedicinalDishShoppingCartController.queryAll().size() == 2);

		shop.findViewById(R.id.title_middle).performClick();
		MedicinalDishSettlementActivity cart = follow(shop, MedicinalDishSettlementActivity.class);
		ListView lv = list(cart.getWindow().getDecorView(), R.id.mShoppingCartPullLV);
		waitFor(() -> lv.getChildCount() == 2);
		// While logged out the cart lists the local rows.
		assertEquals("2", text(lv.getChildAt(0), R.id.mShoppingCartQuantityTxt));
		lv.getChildAt(1).findViewById(R.id.mShoppingCartChBox).performClick();
		assertEquals("结算(2)", text(cart.getWindow().getDecorView(), R.id.mShoppingCartPayTxt));
		// The account exists only from here, after the cart was filled, so nothing can have been
		// uploaded yet.
		long user = register("13900000015", "secret1").getUserID();
		addDefaultAddress(user);
		// Checkout while logged out starts the login screen first.
		cart.findViewById(R.id.mShoppingCartPayTxt).performClick();
		LoginActivity login = follow(cart, LoginActivity.class);
		submitLogin(login, "13900000015", "secret1");
		// The login result is delivered to the cart by hand; afterwards the server holds both
		// rows, the local table is empty and the pay screen is started.
		shadowOf(cart).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
		assertEquals(2, inServerCart(user, 1));
		assertEquals(1, inServerCart(user, 2));
		assertTrue(LocalMedicinalDishShoppingCartController.queryAll().isEmpty());

		MedcinalDishPayActivity pay = follow(cart, MedcinalDishPayActivity.class);
		waitFor(() -> "张三".equals(text(pay.getWindow().getDecorView(), R.id.mMedicialDishPayCustomerNameTxt)));
		assertEquals("共2件", text(pay.getWindow().getDecorView(), R.id.mMedicialDishPaySumTxt));
		pay.findViewById(R.id.mMedicialDishPayPayTxt).performClick();
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		// Paying removed only the ticked dish 1 row; dish 2 stays for the reopened cart.
		assertEquals(0, inServerCart(user, 1));
		assertEquals(1, inServerCart(user, 2));
		shop.findViewById(R.id.title_middle).performClick();
		MedicinalDishSettlementActivity after = follow(shop, MedicinalDishSettlementActivity.class);
		waitFor(() -> "结算(1)".equals(text(after.getWindow().getDecorView(), R.id.mShoppingCartPayTxt)));
		assertEquals(1, list(after.getWindow().getDecorView(), R.id.mShoppingCartPullLV).getAdapter().getCount());
	}

	/** 数量减到0时先问；取消则保留，确认才删除 */
	@Test
	public void quantityZeroAsksBeforeDeleting() {
		long user = loginAs("13900000016").getUserID();
		addToServerCart(user, 4, 1);
		MedicinalDishActivity shop = openShop();
		shop.findViewById(R.id.title_middle).performClick();
		MedicinalDishSettlementActivity cart = follow(shop, MedicinalDishSettlementActivity.class);
		ListView lv = list(cart.getWindow().getDecorView(), R.id.mShoppingCartPullLV);
		waitFor(() -> lv.getChildCount() == 1);

		// Minus at quantity 1 would reach 0, so a confirm dialog appears instead.
		lv.getChildAt(0).findViewById(R.id.mShoppingCartMinusImg).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("删除此物品？", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Negative keeps the row and its server quantity.
		assertEquals(1, inServerCart(user, 4));

		lv.getChildAt(0).findViewById(R.id.mShoppingCartMinusImg).performClick();
		// Positive removes the row from the list and from the server cart.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> lv.getAdapter().getCount() == 0);
		assertEquals(0, inServerCart(user, 4));
	}

	/** 从购物车点行进详情再加购，返回后该行数量、件数与合计随之更新 */
	@Test
	public void addingFromTheDishScreenUpdatesTheCartTotals() {
		long user = loginAs("13900000017").getUserID();
		addToServerCart(user, 1, 1);
		MedicinalDishActivity shop = openShop();
		shop.findViewById(R.id.title_middle).performClick();
		MedicinalDishSettlementActivity cart = follow(shop, MedicinalDishSettlementActivity.class);
		ListView lv = list(cart.getWindow().getDecorView(), R.id.mShoppingCartPullLV);
		waitFor(() -> lv.getChildCount() == 1);
		assertEquals("结算(1)", text(cart.getWindow().getDecorView(), R.id.mShoppingCartPayTxt));

		clickItem(lv, 0);
		MedicinalDishMainActivity detail = follow(cart, MedicinalDishMainActivity.class);
		waitFor(() -> "山药枸杞粥".equals(text(detail.getWindow().getDecorView(), R.id.mMedicinalDishInfoNameTxt)));
		// Adding from a detail screen opened from the cart finishes that screen.
		detail.findViewById(R.id.mMedicinalDishMainAddReL).performClick();
		waitFor(detail::isFinishing);
		// Once the result is delivered, the cart row shows quantity 2, the count 2 and the total
		// 56.
		shadowOf(cart).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertEquals(2, inServerCart(user, 1));
		waitFor(() -> "2".equals(text(lv.getChildAt(0), R.id.mShoppingCartQuantityTxt)));
		assertEquals("结算(2)", text(cart.getWindow().getDecorView(), R.id.mShoppingCartPayTxt));
		assertEquals("56", text(cart.getWindow().getDecorView(), R.id.mShoppingCartTotalTxt));
	}

	/** 点第一行的药膳进入详情 */
	private static MedicinalDishMainActivity openDetail(MedicinalDishActivity shop) {
		// Row 0 of the shop list is dish 1.
		clickItem(dishes(shop), 0);
		MedicinalDishMainActivity detail = follow(shop, MedicinalDishMainActivity.class);
		waitFor(() -> "山药枸杞粥".equals(text(detail.getWindow().getDecorView(), R.id.mMedicinalDishInfoNameTxt)));
		return detail;
	}

	private static int localQuantity() {
		List<LocalMedicinalDishShoppingCart> rows = LocalMedicinalDishShoppingCartController.queryAll();
		// Quantity of the first local row, or 0 when the table is empty; it is read while only one
		// dish is in the table.
		return rows.isEmpty() ? 0 : rows.get(0).getQuantity();
	}
}
