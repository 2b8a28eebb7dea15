package com.cydarix.pocketpat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.MessageTemplate;
import com.cydarix.pocketdoc.enums.UserType;
import com.cydarix.pocketdoc.model.User;
import com.cydarix.pocketdoc.model.UserSetting;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.widget.EditorView;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.SysConfig;
import com.cydarix.pocketpat.login.LoginActivity;
import com.cydarix.pocketpat.net.MessageTransferWorker;
import com.cydarix.pocketpat.proxy.LoginService;
import com.cydarix.pocketpat.proxy.ShortMessageService;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Store;
import stubserver.StubServer;

/**
 * 测试基类：每个测试在本机空闲端口上启动服务端替身，SysConfig 指向它；未登录开始
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestBase {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = new StubServer(0, 0);
		pointAt(server);
		// Clears any user left in the static application state by a previous test.
		IUEApplication.setUserSetting(null);
	}

	@After
	public void stopServer() {
		// The message worker is stopped through a static call, so it does not carry over into the
		// next test.
		MessageTransferWorker.stop();
		server.stop();
	}

	public static void pointAt(StubServer s) {
		SysConfig.httpPort = s.httpPort();
		SysConfig.serviceURL = SysConfig.getServiceURL(SysConfig.serviceIP);
		// Built from the serviceURL just set, so this assignment must follow that one.
		SysConfig.APKDOWNURL = SysConfig.serviceURL + "download/pocketpat.apk";
		SysConfig.msgServerTcpPort = s.msgPort();
	}

	/**
	 * 空转主线程直到条件成立：后台线程的结果经 SystemHandler 回到主线程；主线程的时钟随之前进（延时的消息照常送达）
	 */
	public static void waitFor(BooleanSupplier condition) {
		// A 15-second real-time deadline, after which the test fails.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// Each turn advances the main looper clock by 100ms, running the messages due by then,
			// and then sleeps 10ms of real time so background threads can post their results.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// A final idle runs anything posted at the current time after the condition became true.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * 跟随 from 启动的下一个界面
	 */
	public static <T extends Activity> T follow(Activity from, Class<T> cls) {
		// Takes the next intent Robolectric recorded as started, asserts that it targets cls, and
		// builds that activity with the same intent and extras.
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/**
	 * root 下文字为 text 的视图
	 */
	public static TextView withText(View root, String text) {
		// Depth-first search that returns the first exact text match, or null.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView v = withText(((ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/**
	 * 在输入框（EditorView 或 EditText）中填入文字
	 */
	public static void type(Activity a, int id, String text) {
		// Ids that point at an EditorView are filled through its inner EditText; any other view is
		// cast to EditText.
		View v = a.findViewById(id);
		(v instanceof EditorView ? ((EditorView) v).getEditText() : (EditText) v).setText(text);
	}

	/**
	 * 在登录界面填入手机号与密码并提交，等它关闭
	 */
	public static void submitLogin(LoginActivity login, String phone, String password) {
		type(login, R.id.mLoginUserNameEdtV, phone);
		type(login, R.id.mLoginPasswordEdtV, password);
		login.findViewById(R.id.mLoginSubmitBtn).performClick();
		// Pumps the looper until the login screen is finishing.
		waitFor(login::isFinishing);
	}

	/**
	 * 在替身上注册一个用户（经真实代理），返回其设置；不改变应用的登录状态
	 */
	protected UserSetting register(String phone, String password) {
		assertNotNull(new ShortMessageService().GetidentifyingCode(phone, MessageTemplate.UserRegister));
		User user = new User();
		user.setUserName(phone);
		user.setPassword(password);
		user.setUserType(UserType.User);
		UserSetting setting = new LoginService().userRegister(user,
				server.store.codes.get(Store.codeKey(phone, MessageTemplate.UserRegister)), "");
		assertNotNull(setting);
		return setting;
	}

	/**
	 * 注册并让应用处于该用户已登录的状态
	 */
	protected UserSetting loginAs(String phone) {
		// Always uses the password secret1.
		UserSetting setting = register(phone, "secret1");
		IUEApplication.setUserSetting(setting);
		return setting;
	}
}
