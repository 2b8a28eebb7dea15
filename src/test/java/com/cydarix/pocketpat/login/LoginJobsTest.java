/*
 * Tests login, registration and password reset through the real screens against the test server.
 * Verification codes are read from server.store.codes under Store.codeKey for the phone and
 * message template, and typed back as a user would. Each flow ends by checking the login flag, the
 * toast text, or whether LoginService.checkUser finds the account with the expected password. One
 * test also confirms that invalid input stops the flow before any code is stored or any screen
 * finishes.
 */
package com.cydarix.pocketpat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

import com.cydarix.pocketdoc.enums.MessageTemplate;
import com.cydarix.pocketpat.StandInTestBase;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.main.MainActivity;
import com.cydarix.pocketpat.proxy.LoginService;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * 登录、注册、找回密码：经真实界面访问服务端替身
 */
public class LoginJobsTest extends StandInTestBase {
	private static final String PHONE = "13900000001";

	@Test
	public void logInFromMyTabGate() {
		// The account must exist before the main screen's My tab sends the user to LoginActivity.
		register(PHONE, "secret1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mMyTxt).performClick();
		LoginActivity login = follow(main, LoginActivity.class);
		// 首尾空格与校验、注册一样去掉
		submitLogin(login, PHONE, " secret1 ");
		assertTrue(IUEApplication.isLogin);
		// A successful login returns result code 10. Passing it to the main screen moves its pager
		// to item 3.
		assertEquals(10, shadowOf(login).getResultCode());
		shadowOf(main).receiveResult(login.getIntent(), 10, shadowOf(login).getResultIntent());
		assertEquals(3, ((ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
	}

	@Test
	public void registerWithSmsCodeAfterReadingAgreement() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.mLoginRegisterTxt).performClick();
		RegisteredActivity reg = follow(login, RegisteredActivity.class);

		reg.findViewById(R.id.mRegisteredPlanTxt).performClick();
		UserProtocolActivity protocol = follow(reg, UserProtocolActivity.class);
		// The agreement page is read from the WebView's last loaded URL and fetched, to check its
		// content has the agreement title.
		String url = shadowOf((android.webkit.WebView) protocol.findViewById(R.id.mUserProtocolWebV)).getLastLoadedUrl();
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("用户协议"));
		}

		type(reg, R.id.mRegisteredPhoneEdt, PHONE);
		reg.findViewById(R.id.mRegisterGetValidationBtn).performClick();
		String key = Store.codeKey(PHONE, MessageTemplate.UserRegister);
		// The code request arrives through the screen, so the test waits for the code to appear
		// under the register key before typing it back.
		waitFor(() -> server.store.codes.containsKey(key));
		type(reg, R.id.mRegisterValidationEdt, server.store.codes.get(key));
		type(reg, R.id.mRegisterpasswordEdt, "secret1");
		// With every field filled, the register button stays disabled until the agreement box is
		// checked.
		assertFalse(reg.findViewById(R.id.mRegisteredBtn).isEnabled());
		((CheckBox) reg.findViewById(R.id.mRegisteredGreenChBox)).setChecked(true);
		reg.findViewById(R.id.mRegisteredBtn).performClick();
		waitFor(reg::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(IUEApplication.isLogin);
		// Passing result code 10 back from registration makes the login screen finish as well.
		shadowOf(login).receiveResult(reg.getIntent(), 10, null);
		assertTrue(login.isFinishing());
		// checkUser returns non-null only if the account was created with this password.
		assertNotNull(new LoginService().checkUser(PHONE, "secret1", ""));
	}

	@Test
	public void resetPasswordWithSmsCode() {
		register(PHONE, "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.mLoginForgetPasswordTxt).performClick();
		RetrievePasswordActivity reset = follow(login, RetrievePasswordActivity.class);
		type(reset, R.id.mRetrievePasswordPhoneEdt, PHONE);
		reset.findViewById(R.id.mRetrievgetValidation).performClick();
		// Reset codes use the ResetPassword template, so they sit under a different key from
		// registration codes for the same phone.
		String key = Store.codeKey(PHONE, MessageTemplate.ResetPassword);
		waitFor(() -> server.store.codes.containsKey(key));
		type(reset, R.id.mRetrieveValidationEdt, server.store.codes.get(key));
		type(reset, R.id.mRetrievePasswordEdt, "secret2");
		type(reset, R.id.mConfirmPasswordEdt, "secret2");
		reset.findViewById(R.id.mRetrievePasswordBtn).performClick();
		waitFor(reset::isFinishing);
		assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());
		// The new password, not the old one, must now pass checkUser.
		assertNotNull(new LoginService().checkUser(PHONE, "secret2", ""));
	}

	/** 校验不通过：提示并且不访问服务端 */
	@Test
	public void invalidInputShowsMessageAndCallsNothing() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.mLoginSubmitBtn).performClick();
		// An empty phone fails the first check. The 5-character password is below the 6 to 20
		// range, which gives the next message.
		assertEquals("请输入正确的11位手机号码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.mLoginUserNameEdtV, PHONE);
		type(login, R.id.mLoginPasswordEdtV, "12345");
		login.findViewById(R.id.mLoginSubmitBtn).performClick();
		assertEquals("请输入6-20位密码", ShadowToast.getTextOfLatestToast());

		RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
		// A 7-digit phone is refused before any code is requested.
		type(reg, R.id.mRegisteredPhoneEdt, "1390000");
		reg.findViewById(R.id.mRegisterGetValidationBtn).performClick();
		assertEquals("请输入正确的11位手机号码", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.mRegisteredPhoneEdt, PHONE);
		((CheckBox) reg.findViewById(R.id.mRegisteredGreenChBox)).setChecked(true);
		// A missing verification code is reported before registration is attempted.
		reg.findViewById(R.id.mRegisteredBtn).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

		RetrievePasswordActivity reset = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
		type(reset, R.id.mRetrievePasswordPhoneEdt, PHONE);
		type(reset, R.id.mRetrieveValidationEdt, "123456");
		type(reset, R.id.mRetrievePasswordEdt, "secret2");
		type(reset, R.id.mConfirmPasswordEdt, "secret3");
		reset.findViewById(R.id.mRetrievePasswordBtn).performClick();
		// Different new and confirm passwords are refused on the device.
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

		// Runs waitFor with an always-true condition, then checks that no code was stored, that no
		// screen finished and that no one is logged in.
		waitFor(() -> true);
		assertTrue(server.store.codes.isEmpty());
		assertFalse(login.isFinishing() || reg.isFinishing() || reset.isFinishing());
		assertFalse(IUEApplication.isLogin);
	}

	/** 验证码错误：服务端拒绝，不注册 */
	@Test
	public void wrongCodeIsRefused() {
		RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
		type(reg, R.id.mRegisteredPhoneEdt, PHONE);
		// "000000x" is not a code the server issued, so registration is refused with the
		// wrong-code toast.
		type(reg, R.id.mRegisterValidationEdt, "000000x");
		type(reg, R.id.mRegisterpasswordEdt, "secret1");
		((CheckBox) reg.findViewById(R.id.mRegisteredGreenChBox)).setChecked(true);
		reg.findViewById(R.id.mRegisteredBtn).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reg.isFinishing());
		assertFalse(IUEApplication.isLogin);
		// checkUser returning null shows that no account was created for the phone.
		assertNull(new LoginService().checkUser(PHONE, "secret1", ""));
	}
}
