// Stand-in for the backend's database: the in-memory store, seeded from stubs/data/seed.json.
package stubserver;

import com.cydarix.pocketdoc.enums.FeedbackType;
import com.cydarix.pocketdoc.enums.MessageTemplate;
import com.cydarix.pocketdoc.enums.UserType;
import com.cydarix.pocketdoc.model.SystemVersionInfo;
import com.cydarix.pocketdoc.model.User;
import com.cydarix.pocketdoc.model.UserSetting;
import com.cydarix.pocketdoc.util.JsonHelper;
import com.cydarix.pocketdoc.util.TokenHelper;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class Store {
	// 种子数据：各应用的当前版本、预置图片（占位PNG）
	static class Seed {
		Map<String, SystemVersionInfo> versions;
		List<Long> pictureIDs;
	}

	static class Feedback {
		Long userID;
		String content;
		FeedbackType type;
		List<Long> pictureIDs;
	}

	final Seed seed;
	final Map<Long, User> users = new HashMap<Long, User>();
	final Map<String, Long> tokens = new HashMap<String, Long>();
	// 验证码：手机/模板 -> 验证码
	public final Map<String, String> codes = new HashMap<String, String>();
	final Map<Long, byte[]> pictures = new ConcurrentHashMap<Long, byte[]>();
	final List<Feedback> feedbacks = new ArrayList<Feedback>();
	private long lastId = 0;
	// == 地址 ==
	// == 医生订单（门诊、照护） ==
	// == 云会诊 ==
	// == 药膳 ==

	public Store(File seedFile) throws IOException {
		seed = JsonHelper.fromJson(new String(Files.readAllBytes(seedFile.toPath()), "UTF-8"), Seed.class);
		for (Long id : seed.pictureIDs) {
			pictures.put(id, placeholderPng(id));
			lastId = Math.max(lastId, id);
		}
	}

	synchronized long newId() {
		return ++lastId;
	}

	public static String codeKey(String phone, MessageTemplate template) {
		return phone + "/" + template;
	}

	Long findUser(String userName, UserType userType) {
		for (Map.Entry<Long, User> e : users.entrySet()) {
			if (e.getValue().getUserName().equals(userName) && e.getValue().getUserType() == userType) {
				return e.getKey();
			}
		}
		return null;
	}

	// 登录：发新token，返回用户设置
	UserSetting login(long userId) {
		String token;
		try {
			token = TokenHelper.GenerateLoginToken(userId);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		tokens.put(token, userId);
		return setting(userId, token);
	}

	UserSetting setting(long userId, String token) {
		UserSetting s = new UserSetting();
		s.setUserID(userId);
		s.setUserName(users.get(userId).getUserName());
		s.setToken(token);
		return s;
	}

	// 纯色占位图
	static byte[] placeholderPng(long id) throws IOException {
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((id * 0.17f) % 1f, 0.35f, 0.9f);
		for (int y = 0; y < 96; y++) {
			for (int x = 0; x < 96; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
