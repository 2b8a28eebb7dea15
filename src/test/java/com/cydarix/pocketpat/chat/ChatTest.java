/*
 * Tests the patient app's chat paths. The first test opens a conversation from a cloud order row,
 * sends a message, then finds it in the conversation list with the partner's name and avatar. The
 * second opens a chat from a notification broadcast, first while logged out and then while logged
 * in. The helpers turn the next intent started by an activity, or by the application, into a built
 * and set-up Activity, so each step follows exactly the screen the app chose to start. The first
 * test uses one conversation for the chat, the list and the reopened chat; the second creates the
 * conversation from the doctor's side first.
 */
package com.cydarix.pocketpat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.utils.Constants;
import com.cydarix.pocketdoc.enums.ChatUserType;
import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.model.ChatPicture;
import com.cydarix.pocketdoc.util.JsonHelper;
import com.cydarix.pocketpat.StandInTestBase;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.cloud.activity.CloudOrderActivity;
import com.cydarix.pocketpat.common.widget.PullToRefreshListView;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.login.LoginActivity;
import com.cydarix.pocketpat.main.MainActivity;
import com.cydarix.pocketpat.proxy.UserService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Store;

/**
 * 聊天：云订单行的消息图标打开与协同医生的会话，发消息，会话列表与头像
 */
public class ChatTest extends StandInTestBase {

	/** 按被启动的意图建立界面 */
	private static Activity build(Intent intent) {
		// Fails the test with a clear assertion when nothing was started, rather than a
		// NullPointerException on getComponent.
		assertNotNull(intent);
		try {
			// The activity class is taken by name from the intent's component, so build works for
			// any screen the app launched; setup runs create, start and resume with that intent.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			// Wrapped as unchecked so callers need no throws clause; this is reached only if the
			// started component's name is not a loadable class.
			throw new RuntimeException(e);
		}
	}

	private static Activity next(Activity from) {
		// getNextStartedActivity removes the intent it returns, so each call moves on to the next
		// screen started from that activity.
		return build(Shadows.shadowOf(from).getNextStartedActivity());
	}

	private static String title(Activity chat) {
		return ((TextView) chat.findViewById(R.id.title_text)).getText().toString();
	}

	private static ListView messages(Activity chat) {
		return (ListView) chat.findViewById(R.id.leanchat_message_list);
	}

	@Test
	public void messageSentFromCloudOrderChatShowsInChatAndList() {
		long userId = loginAs("13900000201").getUserID();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 协同中的云订单：协同医生 800003
		String number = new UserService().CreateCloudOrder(userId, 800003L, 700001L, "张三", "13900000201");
		// Finds the new order in the store by its number and sets it to PatientAppointments, the
		// state this test uses for an order in coordination.
		for (Store.CloudOrder o : server.store.cloudOrders.values()) {
			if (o.row.getOrderNumber().equals(number)) {
				o.setState(OrderState.PatientAppointments);
			}
		}
		// 云订单（协同中）行的消息图标
		Activity orders = Robolectric.buildActivity(CloudOrderActivity.class).setup().get();
		ListView rows = ((PullToRefreshListView) orders.findViewById(R.id.mCloudOrderPullToRefreshListView)).getRefreshableView();
		// Waits past any header views until at least one real order row exists. The first data row
		// is at index getHeaderViewsCount().
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
		rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.mCoorDoctorMessageImg).performClick();
		Activity chat = next(orders);
		// Only one cloud order exists, so the first store record gives the coordinating doctor's
		// name that the chat title must show.
		String leaName = server.store.cloudOrders.values().iterator().next().row.getLeaName();
		assertEquals(leaName, title(chat));

		((EditText) chat.findViewById(R.id.leanchat_input)).setText("医生您好");
		chat.findViewById(R.id.leanchat_send).performClick();
		// Item 0 of the message list is the text just sent, the first message in this new
		// conversation.
		assertEquals("医生您好", messages(chat).getAdapter().getItem(0));
		// Leaving the chat returns control so the conversation list can be opened from the main
		// screen.
		chat.onBackPressed();

		// 订单栏标题右侧图标 → 会话列表
		main.findViewById(R.id.mOrderTxt).performClick();
		// On the order tab, the title's right icon opens the conversation list.
		main.findViewById(R.id.mOrderTitleRightTxt).performClick();
		Activity list = next(main);
		RecyclerView rooms = (RecyclerView) list.findViewById(R.id.mAllconversationRecyclerView);
		// RecyclerView children exist only after layout, so the wait covers both the conversation
		// loading and its last message being bound.
		waitFor(() -> rooms.getChildCount() == 1
				&& "医生您好".contentEquals(((TextView) rooms.getChildAt(0).findViewById(R.id.mConversationContentTxt)).getText()));
		View row = rooms.getChildAt(0);
		// The row's name must match the chat title, the doctor name taken from the order.
		assertEquals(leaName, ((TextView) row.findViewById(R.id.mConversationNameTxt)).getText().toString());
		// 头像取自替身的 getpic
		waitFor(() -> ((ImageView) row.findViewById(R.id.mConversationImg)).getDrawable() instanceof BitmapDrawable);

		// Opening the row must lead back to the same conversation, with the sent message still
		// there.
		row.performClick();
		Activity again = next(list);
		assertEquals("医生您好", messages(again).getAdapter().getItem(0));
	}

	/** 聊天通知被点开，如聊天库发出的广播 */
	private static void tapNotification(String conversationId) {
		// Builds the broadcast that the chat library sends when its notification is tapped: the
		// single-chat tag plus the conversation id.
		Intent tap = new Intent("com.avoscloud.leanchatlib.NOTIFICATION_CLICK");
		tap.putExtra(Constants.NOTOFICATION_TAG, Constants.NOTIFICATION_SINGLE_CHAT);
		tap.putExtra(Constants.CONVERSATION_ID, conversationId);
		IUEApplication.iContext.sendBroadcast(tap);
		// The broadcast is delivered through the main looper; idling it runs the receiver before
		// the test looks for the started screen.
		ShadowLooper.idleMainLooper();
	}

	/** 由应用（通知、广播）启动的下一个界面 */
	private static Activity startedByApp() {
		// Screens started from a receiver go through the application, so the next started activity
		// is read from the application's shadow, not from an activity.
		return build(Shadows.shadowOf(IUEApplication.getInstance()).getNextStartedActivity());
	}

	@Test
	public void chatNotificationOpensChatOrLogsInFirst() {
		// A password is set here because the logged-out path later signs in with it through the
		// login screen.
		long userId = register("13900000202", "secret1").getUserID();
		// 协同医生发起的会话
		ChatPicture lea = new ChatPicture();
		lea.setUserID(800003L);
		lea.setUserName("王医生");
		lea.setPictureID(1L);
		lea.setChatUserType(ChatUserType.Lea);
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("conversationOrderId", "1");
		attributes.put("userskey", JsonHelper.toJson(Arrays.asList(lea)));
		// A one-element array lets the anonymous callback hand back the conversation id; the test
		// then waits until it is set.
		String[] id = new String[1];
		// The conversation is created by the client for 800003, the coordinating doctor, and has
		// the patient as its only other member.
		AVIMClient.getInstance("800003").createConversation(Arrays.asList(String.valueOf(userId)), null, attributes, false, false,
				new AVIMConversationCreatedCallback() {
					@Override
					public void done(AVIMConversation conversation, AVIMException e) {
						id[0] = conversation.getConversationId();
					}
				});
		waitFor(() -> id[0] != null);

		// 未登录（聊天客户端已关）：主页 → 登录（为聊天）→ 聊天
		ChatManager.getInstance().closeWithCallback(null);
		tapNotification(id[0]);
		MainActivity main = (MainActivity) startedByApp();
		// In that state the notification opens the main screen, which starts login. That intent is
		// kept so the login result can be routed back to main.
		Intent toLogin = Shadows.shadowOf(main).getNextStartedActivity();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		submitLogin(login, "13900000202", "secret1");
		// The login result code is replayed into main, which then starts the chat.
		Shadows.shadowOf(main).receiveResult(toLogin, Shadows.shadowOf(login).getResultCode(), null);
		assertEquals("王医生", title(next(main)));

		// 已登录：直接打开聊天
		tapNotification(id[0]);
		// On the second tap the client is open, so the application starts the chat directly.
		assertEquals("王医生", title(startedByApp()));
	}
}
