// Stand-in for the backend's account web services and SMS gateway (codes are printed to the console).
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import com.cydarix.pocketdoc.enums.AppName;
import com.cydarix.pocketdoc.enums.FeedbackType;
import com.cydarix.pocketdoc.enums.MessageTemplate;
import com.cydarix.pocketdoc.enums.UserType;
import com.cydarix.pocketdoc.model.SystemVersionInfo;
import com.cydarix.pocketdoc.model.User;
import com.cydarix.pocketdoc.util.VersionHelper;
import com.cydarix.pocketdoc.ws.WSMethods;
import com.cydarix.pocketdoc.ws.WSRequest;
import com.cydarix.pocketdoc.ws.WSResponse;

import java.security.SecureRandom;
import java.util.Map;
import java.util.function.Function;

class AccountHandlers {
	private static final SecureRandom random = new SecureRandom();

	static void register(Map<String, Function<WSRequest, WSResponse>> h, Store s) {
		// 发送验证码：生成6位随机码，按手机与模板保存并打印
		h.put(WSMethods.shortMessage_getidentifyingCode, r -> {
			String phone = r.getValue("phone");
			MessageTemplate template = r.getValue("messageTemplate", MessageTemplate.class);
			String code = String.format("%06d", random.nextInt(1000000));
			s.codes.put(Store.codeKey(phone, template), code);
			System.out.println("[短信] " + phone + " " + template + " 验证码：" + code);
			return ok(null);
		});
		h.put(WSMethods.login_userRegister, r -> {
			User user = r.getValue("user", User.class);
			if (!checkCode(s, user.getUserName(), MessageTemplate.UserRegister, r.getValue("identifyingCode"))) {
				return fail("验证码错误");
			}
			if (s.findUser(user.getUserName(), user.getUserType()) != null) {
				return fail("该手机号已注册");
			}
			long id = s.newId();
			s.users.put(id, user);
			return ok(s.login(id));
		});
		h.put(WSMethods.login_userName, r -> {
			Long id = s.findUser(r.getValue("userName"), r.getValue("userType", UserType.class));
			if (id == null || !s.users.get(id).getPassword().equals(r.getValue("password"))) {
				return fail("用户名或密码错误");
			}
			return ok(s.login(id));
		});
		h.put(WSMethods.login_token, r -> {
			String token = r.getValue("token");
			Long id = s.tokens.get(token);
			return id == null ? fail("登录已失效，请重新登录") : ok(s.setting(id, token));
		});
		h.put(WSMethods.login_resetPassword, r -> {
			String userName = r.getValue("userName");
			if (!checkCode(s, userName, MessageTemplate.ResetPassword, r.getValue("identifyingCode"))) {
				return fail("验证码错误");
			}
			Long id = s.findUser(userName, r.getValue("userType", UserType.class));
			if (id == null) {
				return fail("该手机号未注册");
			}
			s.users.get(id).setPassword(r.getValue("newPassword"));
			return ok(null);
		});
		h.put(WSMethods.login_modifyPassword, r -> {
			User user = s.users.get(r.getValue("userId", Long.class));
			if (user == null || !user.getPassword().equals(r.getValue("oldPassword"))) {
				return fail("原密码错误");
			}
			user.setPassword(r.getValue("newPassword"));
			return ok(null);
		});
		// 退出登录：作废该用户的token
		h.put(WSMethods.login_userLogOut, r -> {
			s.tokens.values().removeIf(r.getValue("userID", Long.class)::equals);
			return ok(null);
		});
		h.put(WSMethods.login_feedback, r -> {
			Store.Feedback f = new Store.Feedback();
			f.content = r.getValue("feedbackContent");
			f.type = r.getValue("feedbackType", FeedbackType.class);
			f.userID = r.getValue("userID", Long.class);
			f.pictureIDs = r.getListValue("pictureID", Long[].class);
			s.feedbacks.add(f);
			return ok(null);
		});
		// 版本检查：种子中的当前版本高于客户端版本时需要更新
		h.put(WSMethods.login_getVersionInfo, r -> {
			SystemVersionInfo current = s.seed.versions.get(r.getValue("appName", AppName.class).name());
			SystemVersionInfo info = new SystemVersionInfo();
			info.setNewVersion(current.getNewVersion());
			info.setVersionContent(current.getVersionContent());
			info.setIsForceUpdate(current.getIsForceUpdate());
			info.setIsNeedUpdate(VersionHelper.CompareTwoVersion(current.getNewVersion(), r.getValue("appVersion")) == 1);
			return ok(info);
		});
	}

	// 验证码正确则用掉
	private static boolean checkCode(Store s, String phone, MessageTemplate template, String code) {
		return code != null && s.codes.remove(Store.codeKey(phone, template), code);
	}
}
