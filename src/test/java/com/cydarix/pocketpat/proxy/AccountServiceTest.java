/*
 * Runs the real login and SMS proxies against an in-process server started for each test, pointing
 * the global config at that server's ports. issueCode requests a verification code through the SMS
 * proxy and reads the issued code straight from the server's store, so the tests can use valid
 * codes. The first test walks through registration, login, token login, password change and reset,
 * with each step depending on the state the previous one left. The second test checks the error
 * path when nothing listens on the port.
 */
package com.cydarix.pocketpat.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cydarix.pocketdoc.enums.MessageTemplate;
import com.cydarix.pocketdoc.enums.UserType;
import com.cydarix.pocketdoc.model.User;
import com.cydarix.pocketdoc.model.UserSetting;
import com.cydarix.pocketpat.global.SysConfig;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubserver.Store;
import stubserver.StubServer;

/**
 * 账号流程：经真实代理访问进程内的服务端替身（空闲端口）
 */
public class AccountServiceTest {
	private static final String PHONE = "13800000001";
	private StubServer server;

	@Before
	public void startServer() throws Exception {
		// Both ports are 0, so the server picks free ports and reports them through httpPort and
		// msgPort.
		server = new StubServer(0, 0);
		SysConfig.httpPort = server.httpPort();
		// serviceURL is rebuilt from serviceIP once httpPort holds the new port; the config is
		// static, so each test must set it after its own server starts.
		SysConfig.serviceURL = SysConfig.getServiceURL(SysConfig.serviceIP);
		SysConfig.msgServerTcpPort = server.msgPort();
	}

	@After
	public void stopServer() {
		// Stops the server after each test; the config keeps the old ports until the next setup
		// overwrites them.
		server.stop();
	}

	private String issueCode(MessageTemplate template) {
		ShortMessageService sms = new ShortMessageService();
		assertTrue(sms.GetidentifyingCode(PHONE, template));
		// Reads the code stored under the key built from the phone and the template.
		return server.store.codes.get(Store.codeKey(PHONE, template));
	}

	@Test
	public void registerLoginChangeAndResetPassword() {
		User user = new User();
		user.setUserName(PHONE);
		user.setPassword("secret1");
		user.setUserType(UserType.User);
		LoginService login = new LoginService();
		// A wrong code makes registration return null with the wrong-code message.
		assertNull(login.userRegister(user, "000000x", "push1"));
		assertEquals("验证码错误", login.getErrorMsg());

		UserSetting registered = login.userRegister(user, issueCode(MessageTemplate.UserRegister), "push1");
		assertNotNull(registered);
		assertEquals(PHONE, registered.getUserName());
		// Registering the same phone again fails, even with a freshly issued valid code.
		assertNull(login.userRegister(user, issueCode(MessageTemplate.UserRegister), "push1"));
		assertEquals("该手机号已注册", login.getErrorMsg());

		UserSetting setting = login.checkUser(PHONE, "secret1", "push1");
		assertEquals(registered.getUserID(), setting.getUserID());
		assertNotNull(setting.getToken());
		// The token from a password login is enough to log in again as the same user.
		assertEquals(setting.getUserID(), login.tokenLogin(setting.getToken()).getUserID());
		assertNull(login.checkUser(PHONE, "wrong", "push1"));
		assertEquals("用户名或密码错误", login.getErrorMsg());

		// modifyPassword returns true when it fails, here for a wrong old password, and false
		// after a successful change, which the login with the new password then confirms.
		assertTrue(login.modifyPassword(setting.getUserID(), "wrong", "secret2"));
		assertEquals("原密码错误", login.getErrorMsg());
		assertFalse(login.modifyPassword(setting.getUserID(), "secret1", "secret2"));
		assertNotNull(login.checkUser(PHONE, "secret2", "push1"));

		// resetPassword, by contrast, returns false for a bad code and true on success; afterwards
		// only the newest password logs in.
		assertFalse(login.resetPassword(PHONE, "bad", "secret3"));
		assertTrue(login.resetPassword(PHONE, issueCode(MessageTemplate.ResetPassword), "secret3"));
		assertNull(login.checkUser(PHONE, "secret2", "push1"));
		assertNotNull(login.checkUser(PHONE, "secret3", "push1"));
	}

	@Test
	public void serverNotRunningGivesNetworkFailure() throws Exception {
		int port;
		// Binds a free port and closes it at once, so the port number is known but nothing listens
		// on it during the call.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		SysConfig.httpPort = port;
		SysConfig.serviceURL = SysConfig.getServiceURL(SysConfig.serviceIP);
		LoginService login = new LoginService();
		assertNull(login.checkUser(PHONE, "secret1", "push1"));
		assertTrue(login.isFailed());
		// A connection failure gives a null result, isFailed true and an error message containing
		// the word for network.
		assertTrue(login.getErrorMsg().contains("网络"));
	}
}
