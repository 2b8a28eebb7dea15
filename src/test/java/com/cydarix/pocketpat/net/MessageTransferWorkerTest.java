/*
 * Tests the app's system-message channel against the server's message socket. A logged-in client
 * first registers its push channel with a Beat, and server-sent messages must then produce a
 * toast, a cloud-order push record or a forced logout. waitForBeat gates both tests on that
 * registration in server.msgClients, which is keyed by user and then by channel ID. pushOf reads
 * the push records the app stored locally. The second test also plays a second device through its
 * own TcpClient to trigger single sign-on.
 */
package com.cydarix.pocketpat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.enums.SystemCmdType;
import com.cydarix.pocketdoc.model.SystemMessage;
import com.cydarix.pocketdoc.net.TcpClient;
import com.cydarix.pocketdoc.util.JsonHelper;
import com.cydarix.pocketpat.StandInTestBase;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.db.CloudOrderPush;
import com.cydarix.pocketpat.db.CloudOrderPushController;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.SysConfig;
import com.cydarix.pocketpat.login.LoginActivity;
import com.cydarix.pocketpat.proxy.UserService;
import com.cydarix.pocketpat.push.PushConfig;

import java.util.Map;

import org.junit.Test;
import stubserver.Store;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * 系统消息通道：MessageTransferWorker 对服务端替身的消息服务器
 */
public class MessageTransferWorkerTest extends StandInTestBase {

	/**
	 * Builds a message from a command and its comma-separated parameter string; all other fields
	 * keep their defaults.
	 */
	private static SystemMessage message(SystemCmdType cmd, String cmdPara) {
		SystemMessage m = new SystemMessage();
		m.setCmd(cmd);
		m.setCmdPara(cmdPara);
		return m;
	}

	/** 等服务器上该用户本机通道的客户端登记好（Beat） */
	private void waitForBeat(long userId) {
		// Checks the server's registry, where a user ID maps to channel IDs and each channel ID
		// maps to a client; a missing user entry counts as not yet registered.
		waitFor(() -> {
			Map<String, TcpClient> c = server.msgClients.get(userId);
			return c != null && c.containsKey(PushConfig.getChannelId());
		});
	}

	private static CloudOrderPush pushOf(long orderId) {
		// Linear scan over all stored push records; it returns the first record with the order ID,
		// or null while none exists yet, and the wait loop relies on that null.
		for (CloudOrderPush p : CloudOrderPushController.queryAllCloudOrderPush()) {
			if (p.getOrderID() == orderId) {
				return p;
			}
		}
		return null;
	}

	@Test
	public void loginStartsWorkerThatReceivesChatAndCloudOrderMessages() {
		long userId = register("13900000101", "secret1").getUserID();
		// Here login goes through the real login screen, and the test expects that alone to start
		// the worker; the second test starts the worker by hand instead.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		submitLogin(login, "13900000101", "secret1");
		waitForBeat(userId);

		// A chat parameter with three fields, ending in the user ID, must produce the chat toast.
		server.sendToUser(userId, message(SystemCmdType.RecvChatMsg, "501,0," + userId));
		waitFor(() -> "你有新的聊天消息".equals(ShadowToast.getTextOfLatestToast()));
		// 替身上该用户的云订单变了状态（医生一方）：推给客户端，存为云订单列表刷新时读取的推送记录
		new UserService().CreateCloudOrder(userId, 800003L, 700001L, "张三", "13900000101");
		// Takes the only cloud order in the store, just created, and changes its state there; the
		// wait below then expects a push record for that order ID with the new state and its
		// description.
		Store.CloudOrder order = server.store.cloudOrders.values().iterator().next();
		order.setState(OrderState.LeaSubmit);
		long orderId = order.row.getOrderID();
		waitFor(() -> pushOf(orderId) != null);
		CloudOrderPush push = pushOf(orderId);
		assertEquals(OrderState.LeaSubmit, push.getOrderState());
		assertEquals("待接单", push.getMessage());
	}

	@Test
	public void ssoFromAnotherDeviceLogsOutButNotFromThisOne() throws Exception {
		long userId = loginAs("13900000102").getUserID();
		MessageTransferWorker.start();
		waitForBeat(userId);
		// 本通道的 SSO、段数不足的 RecvChatMsg：不处理；其后的消息照常处理
		server.sendToUser(userId, message(SystemCmdType.SSO, userId + "," + PushConfig.getChannelId()));
		server.sendToUser(userId, message(SystemCmdType.RecvChatMsg, "501," + userId));
		server.sendToUser(userId, message(SystemCmdType.RecvChatMsg, "501,0," + userId));
		// Only the third message may produce a toast: the count must be exactly 1 after three
		// messages, and the user must still be logged in.
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("你有新的聊天消息", ShadowToast.getTextOfLatestToast());
		assertTrue(IUEApplication.isLogin);

		// 另一台设备登录同一用户：Beat 后 SSO，服务器转告本机
		TcpClient other = new TcpClient(SysConfig.msgServerIP, SysConfig.msgServerTcpPort);
		assertTrue(other.connect());
		other.send(JsonHelper.toJson(message(SystemCmdType.Beat, userId + ",android_pat,otherdevice")));
		other.send(JsonHelper.toJson(message(SystemCmdType.SSO, userId + ",otherdevice")));
		// One-element array, so the lambda can store the started intent for the assertions after
		// the wait.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = Shadows.shadowOf(IUEApplication.getInstance()).getNextStartedActivity()) != null);
		assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
		assertFalse(IUEApplication.isLogin);
		assertEquals("您已在其它终端登录，本会话将结束", ShadowToast.getTextOfLatestToast());
		// 本机为该用户与通道发出 Logout：服务器不再把推送发到这里
		waitFor(() -> !server.msgClients.get(userId).containsKey(PushConfig.getChannelId()));
		assertTrue(server.msgClients.get(userId).containsKey("otherdevice"));
		other.close();
	}
}
