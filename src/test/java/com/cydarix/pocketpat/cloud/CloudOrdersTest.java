/*
 * Tests the "my cloud orders" screen. The screen shows one list fragment per LocalCloudOrderState
 * tab, each keyed by its "orderState" argument. Each test logs in, creates orders through
 * CloudTestBase.order at chosen states, opens the orders screen from the main activity, and then
 * drives cancel, detail, document upload, conclusion and progress screens. Several checks compare
 * the UI with what order() wrote into server.store, such as the question title, the picture ids
 * and the number of FLOW states passed.
 */
package com.cydarix.pocketpat.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.enums.WordsDescriptionType;
import com.cydarix.pocketdoc.model.CloudSubmitInfo;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.cloud.activity.CloudConditionDescriptionActivity;
import com.cydarix.pocketpat.cloud.activity.CloudDoctorMainActivity;
import com.cydarix.pocketpat.cloud.activity.CloudOrderActivity;
import com.cydarix.pocketpat.cloud.activity.CloudOrderStateActivity;
import com.cydarix.pocketpat.cloud.activity.DiagnosisActivity;
import com.cydarix.pocketpat.cloud.activity.NewDocumentActivity;
import com.cydarix.pocketpat.cloud.activity.ShowDocumentActivity;
import com.cydarix.pocketpat.cloud.fragment.CloudOrderFragment;
import com.cydarix.pocketpat.cloud.other.CloudOperateMenu.LocalCloudOrderState;
import com.cydarix.pocketpat.common.activity.PictureActivity;
import com.cydarix.pocketpat.common.widget.ExpandableTextView;
import com.cydarix.pocketpat.common.widget.PullToRefreshBase;
import com.cydarix.pocketpat.common.widget.PullToRefreshListView;
import com.cydarix.pocketpat.main.MainActivity;
import com.cydarix.pocketpat.proxy.CoordinationCloudService;
import com.cydarix.pocketpat.proxy.UserService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/**
 * 我的云订单：两个分页的标签、取消、咨询详情、结论、进度、我的资料
 */
public class CloudOrdersTest extends CloudTestBase {

	/**
	 * Set by each test from loginAs, and used as the owner of every order it creates.
	 */
	private long userId;

	/**
	 * Opens the orders tab on the main screen and finds the "云订单" label. The label view may not be
	 * clickable itself, so the loop climbs parents until one has a click listener. If no ancestor
	 * had one, the loop would reach a null parent and throw.
	 */
	private CloudOrderActivity openOrders() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mOrderTxt).performClick();
		View cloudRow = withText(main.findViewById(R.id.mViewPager), "云订单");
		while (!cloudRow.hasOnClickListeners()) {
			cloudRow = (View) cloudRow.getParent();
		}
		cloudRow.performClick();
		return follow(main, CloudOrderActivity.class);
	}

	/**
	 * Finds the fragment whose "orderState" argument is the tab; enum constants are compared by
	 * identity. It waits until that fragment's list has an adapter with exactly the given row
	 * count, and returns null if no fragment has that tab.
	 */
	private static ListView list(CloudOrderActivity orders, LocalCloudOrderState tab, int rows) {
		for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
			if (f.getArguments().getSerializable("orderState") == tab) {
				ListView list = ((PullToRefreshListView) f.getView().findViewById(R.id.mCloudOrderPullToRefreshListView))
						.getRefreshableView();
				waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
				return list;
			}
		}
		return null;
	}

	/**
	 * Same lookup as list() without waiting, so a test can call the fragment's refresh directly.
	 */
	private static CloudOrderFragment fragment(CloudOrderActivity orders, LocalCloudOrderState tab) {
		for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
			if (f.getArguments().getSerializable("orderState") == tab) {
				return (CloudOrderFragment) f;
			}
		}
		return null;
	}

	/**
	 * Logs in the fixed test user and creates one order advanced to the given state before opening
	 * the orders screen.
	 */
	private CloudOrderActivity ordersWith(OrderState state) {
		userId = loginAs("13900000031").getUserID();
		order(userId, state);
		return openOrders();
	}

	@Test
	public void listsContactAndAllTabsByPage() {
		userId = loginAs("13900000031").getUserID();
		// Eleven orders are created: the first is LeaSubmit and the other ten are AdvanceOrder.
		// Only the LeaSubmit one appears on the Contact tab, which is why that tab shows one row.
		for (int i = 0; i < 11; i++) {
			order(userId, i == 0 ? OrderState.LeaSubmit : OrderState.AdvanceOrder);
		}
		CloudOrderActivity orders = openOrders();
		ListView contact = list(orders, LocalCloudOrderState.Contact, 1);
		assertEquals("胸闷气短", ((TextView) row(contact, 0).findViewById(R.id.mCloudOrderNameTxt)).getText().toString());
		assertEquals("待接单", ((TextView) row(contact, 0).findViewById(R.id.mCloudOrderStateTxt)).getText().toString());

		orders.findViewById(R.id.mCloudOrderAllTxt).performClick();
		// The All tab first loads 10 of the 11 orders. A pull-up refresh then brings in the
		// eleventh, taking the count from 10 to 11.
		list(orders, LocalCloudOrderState.All, 10);
		fragment(orders, LocalCloudOrderState.All).onRefresh(PullToRefreshBase.MODE_PULL_UP_TO_REFRESH);
		ListView all = list(orders, LocalCloudOrderState.All, 11);
		assertEquals("待付款", ((TextView) row(all, 0).findViewById(R.id.mCloudOrderStateTxt)).getText().toString());
	}

	@Test
	public void cancelOnlyFromTheStatesTheMenuOffers() {
		userId = loginAs("13900000031").getUserID();
		Store.CloudOrder paid = order(userId, OrderState.PatientAppointments);
		Store.CloudOrder submitted = order(userId, OrderState.LeaSubmit);
		CloudOrderActivity orders = openOrders();
		// Both orders appear on the Contact tab. The existing comment below places the LeaSubmit
		// order at row 0 and the paid one at row 1.
		ListView contact = list(orders, LocalCloudOrderState.Contact, 2);
		// 已提交到云的订单没有取消按钮，服务端也拒绝
		assertNull(withText(row(contact, 0), "取消协同"));
		// The direct service cancel call is expected to return true, yet the order stays in
		// LeaSubmit.
		assertTrue(new UserService().CloudOrderPatientCancel(submitted.row.getOrderID()));
		assertEquals(OrderState.LeaSubmit, submitted.row.getOrderState());

		// Cancelling the paid order needs the confirm dialog's positive button. The list then
		// drops to one row, and the stored order becomes PatientCancel.
		withText(row(contact, 1), "取消协同").performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		list(orders, LocalCloudOrderState.Contact, 1);
		assertEquals(OrderState.PatientCancel, paid.row.getOrderState());
		assertTrue(new UserService().CloudOrderPatientCancel(paid.row.getOrderID()));
	}

	@Test
	public void detailThenMyDocumentsAddOneWithPicture() throws Exception {
		// At LeaSubmit, order() has already submitted a question record. Its title, preliminary
		// diagnosis and single picture (id 1) are what the detail screen shows here: one item in
		// the picture grid.
		CloudOrderActivity orders = ordersWith(OrderState.LeaSubmit);
		row(list(orders, LocalCloudOrderState.Contact, 1), 0).findViewById(R.id.mQuestionTitleLayout).performClick();
		CloudConditionDescriptionActivity detail = follow(orders, CloudConditionDescriptionActivity.class);
		ExpandableTextView title = (ExpandableTextView) detail.findViewById(R.id.mCloudConditionDiagnosisTitleExpTxt);
		waitFor(() -> "胸闷气短".equals(title.getContent()));
		assertEquals("冠心病待查", ((ExpandableTextView) detail.findViewById(R.id.mCloudConditionTentativeDiagnosisExpTxt)).getContent());
		assertEquals(1, ((GridView) detail.findViewById(R.id.mCloudConditionMyGrV)).getAdapter().getCount());

		// 尚无资料：空列表；协同中可以添加
		detail.findViewById(R.id.title_right).performClick();
		ShowDocumentActivity docs = follow(detail, ShowDocumentActivity.class);
		ListView docList = (ListView) docs.findViewById(R.id.mShowDocumentLV);
		waitFor(() -> docList.getAdapter() != null && docs.findViewById(R.id.title_right).getVisibility() == View.VISIBLE);
		assertEquals(0, docList.getAdapter().getCount());

		docs.findViewById(R.id.title_right).performClick();
		// The add screen is built from the captured intent, because the test must drive it itself
		// and later hand its result back to the document list by hand.
		Intent addIntent = shadowOf(docs).getNextStartedActivity();
		NewDocumentActivity add = Robolectric.buildActivity(NewDocumentActivity.class, addIntent).setup().get();
		GridView slots = (GridView) add.findViewById(R.id.mNewDocumentGrV);
		// Tapping slot 0 opens a chooser dialog; its first list item starts the album pick.
		slots.performItemClick(null, 0, 0);
		AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
		// 从相册选一张
		choose.getListView().performItemClick(null, 0, 0);
		Intent album = shadowOf(add).getNextStartedActivity();
		// Writes an 8 by 8 PNG into the cache dir and returns its file URI as the album result, so
		// the screen has a real image to load.
		File photo = new File(add.getCacheDir(), "ecg.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The grid reaching two items shows the picture was accepted. Item 0 then holds the
		// picture's id as a Long, which is compared with the stored record below.
		waitFor(() -> slots.getAdapter().getCount() == 2);
		long pictureId = (Long) slots.getAdapter().getItem(0);
		((EditText) add.findViewById(R.id.mNewDocumentInfomationEdt)).setText("近一周心电图");
		add.findViewById(R.id.title_right).performClick();
		waitFor(add::isFinishing);
		// The finished add screen's result code and intent are passed to the document list,
		// because the manually built activity does not deliver its result by itself.
		shadowOf(docs).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		waitFor(() -> docList.getAdapter().getCount() == 1);

		// 按订单提交，按问题记录列出
		Store.CloudOrder o = server.store.cloudOrders.values().iterator().next();
		// Submitted documents are fetched by the order's question record id with type
		// PatientSubmit. The first one carries the typed text and the uploaded picture id.
		List<CloudSubmitInfo> mine = new CoordinationCloudService().getCloudOrderWordsDescription(
				o.row.getQuestionRecordID(), WordsDescriptionType.PatientSubmit);
		assertEquals("近一周心电图", mine.get(0).getConclusion());
		assertEquals(pictureId, mine.get(0).getPictureID().get(0).longValue());
	}

	@Test
	public void concludedOrderShowsConclusionAndNoAdding() {
		// At LeaConclusion, order() has run every step. The lead accept names OWNER as doctor, and
		// the conclusion text is stored with pictures 2 and 3, which is why the grid below has two
		// items.
		CloudOrderActivity orders = ordersWith(OrderState.LeaConclusion);
		orders.findViewById(R.id.mCloudOrderAllTxt).performClick();
		View row = row(list(orders, LocalCloudOrderState.All, 1), 0);
		assertEquals("云上医生：王明", ((TextView) row.findViewById(R.id.mCloudDoctorTxt)).getText().toString());
		// 头像打开协同医生
		row.findViewById(R.id.mCoorDoctorImg).performClick();
		CloudDoctorMainActivity coor = follow(orders, CloudDoctorMainActivity.class);
		waitFor(() -> "张伟".equals(((TextView) coor.findViewById(R.id.mCloudDoctorNameTxt)).getText().toString()));
		withText(row, "协同结论").performClick();
		DiagnosisActivity conclusion = follow(orders, DiagnosisActivity.class);
		TextView text = (TextView) conclusion.findViewById(R.id.mCloudDiagnosisContentTxt);
		waitFor(() -> "建议规律服药，定期复查".equals(text.getText().toString()));
		GridView pictures = (GridView) conclusion.findViewById(R.id.mCloudDiagnosisGrV);
		assertEquals(2, pictures.getAdapter().getCount());
		// 点第二张看大图：从该张开始，图片取自替身的 getpic
		pictures.performItemClick(null, 1, 1);
		PictureActivity big = follow(conclusion, PictureActivity.class);
		ViewPager pager = (ViewPager) ((ViewGroup) big.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(1, pager.getCurrentItem());
		waitFor(() -> pager.findViewWithTag(3L) != null && ((ImageView) pager.findViewWithTag(3L)).getDrawable() != null);

		// 协同完成后不能再添加资料
		Store.CloudOrder o = server.store.cloudOrders.values().iterator().next();
		// Opens the document list directly with the question record id as "passdata" and the order
		// id. For a concluded order the add button must end up GONE.
		Intent intent = new Intent(orders, ShowDocumentActivity.class);
		intent.putExtra("passdata", o.row.getQuestionRecordID()).putExtra("orderId", o.row.getOrderID());
		ShowDocumentActivity docs = Robolectric.buildActivity(ShowDocumentActivity.class, intent).setup().get();
		waitFor(() -> docs.findViewById(R.id.title_right).getVisibility() == View.GONE);
	}

	@Test
	public void progressShowsStateHistory() {
		CloudOrderActivity orders = ordersWith(OrderState.LeaConclusion);
		orders.findViewById(R.id.mCloudOrderAllTxt).performClick();
		row(list(orders, LocalCloudOrderState.All, 1), 0).findViewById(R.id.mCloudOrderReL).performClick();
		// The progress screen lists the state history of the concluded order.
		CloudOrderStateActivity progress = follow(orders, CloudOrderStateActivity.class);
		ListView states = (ListView) progress.findViewById(R.id.mCloudOrderStateLV);
		waitFor(() -> states.getAdapter() != null);
		// A LeaConclusion order has passed through all five FLOW states, giving five rows: the
		// latest state at row 0 and AdvanceOrder at row 4.
		assertEquals(5, states.getAdapter().getCount());
		// 当前（高亮的第一行）是最后的状态，最早的待付款在末行
		assertNotNull(withText(row(states, 0), OrderState.LeaConclusion.getUserStateDescription()));
		assertNotNull(withText(row(states, 4), OrderState.AdvanceOrder.getUserStateDescription()));
	}
}
