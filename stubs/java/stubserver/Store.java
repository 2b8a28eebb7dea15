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
	// == 系统消息 ==
	// 发给某用户在消息服务器上登记的各客户端（StubServer 接上消息服务器；没有登记的客户端时不发）
	java.util.function.BiConsumer<Long, com.cydarix.pocketdoc.model.SystemMessage> toUser = (userId, msg) -> {
	};

	/**
	 * 订单状态变了：通知订单所属用户的客户端。cmd 为 CloudOrderChange 或 ClinicOrderChange，
	 * cmdPara 为 "订单ID,订单状态,消息内容"（push/CloudOrderMessageUtil 按此读取）
	 */
	public void orderChanged(long userId, com.cydarix.pocketdoc.enums.SystemCmdType cmd, long orderId,
			com.cydarix.pocketdoc.enums.OrderState state, String text) {
		com.cydarix.pocketdoc.model.SystemMessage msg = new com.cydarix.pocketdoc.model.SystemMessage();
		msg.setCmd(cmd);
		msg.setCmdPara(orderId + "," + state.name() + "," + text);
		toUser.accept(userId, msg);
	}
	// == 地址 ==
	// 用户地址（按添加顺序）：地址id -> 地址；下单等处读用户的默认地址
	final Map<Long, com.cydarix.pocketdoc.model.UserAddress> addresses = new java.util.LinkedHashMap<Long, com.cydarix.pocketdoc.model.UserAddress>();

	com.cydarix.pocketdoc.model.UserAddress defaultAddress(long userId) {
		for (com.cydarix.pocketdoc.model.UserAddress a : addresses.values()) {
			if (a.getUserID() == userId && a.getIsDefault()) {
				return a;
			}
		}
		return null;
	}
	// == 医生订单（门诊、照护） ==
	// 医生订单（门诊一次、照护N次）：订单id -> 订单；我的订单四个列表、支付都读这里，改状态用 setState（留下状态记录并通知用户）
	public final Map<Long, DoctorOrder> doctorOrders = new java.util.LinkedHashMap<Long, DoctorOrder>();

	public class DoctorOrder {
		// 已结束的明细不再随整单改变
		static final java.util.Set<com.cydarix.pocketdoc.enums.OrderState> ENDED = java.util.EnumSet.of(
				com.cydarix.pocketdoc.enums.OrderState.PatientCancel, com.cydarix.pocketdoc.enums.OrderState.PatientNoPayCancel,
				com.cydarix.pocketdoc.enums.OrderState.DoctorCancel, com.cydarix.pocketdoc.enums.OrderState.PatientConfirm,
				com.cydarix.pocketdoc.enums.OrderState.CompletedService, com.cydarix.pocketdoc.enums.OrderState.CloseOrder);
		public long userID;
		public long doctorID;
		// 列表行：doctorOrderID、orderDetailID（首个明细）、orderNumber、orderType、orderState、orderPrice、医生、地址、次数、showTime
		public com.cydarix.pocketdoc.model.DoctorOrderInfo row;
		// 门诊：所约排班（照护为null）、就诊人与电话
		public Long clinicScheduleDetailID;
		public String patientName;
		public String patientPhone;
		// 照护：服务地址
		public com.cydarix.pocketdoc.model.UserAddress address;
		// 各次服务（门诊只有一次）及各自的状态记录（新的在前）：明细id -> 记录
		public final List<com.cydarix.pocketdoc.model.OrderDetail> visits = new ArrayList<com.cydarix.pocketdoc.model.OrderDetail>();
		public final Map<Long, List<com.cydarix.pocketdoc.model.OrderStateRecord>> states = new HashMap<Long, List<com.cydarix.pocketdoc.model.OrderStateRecord>>();

		// 整单改状态：未结束的明细随之改变（改为结束状态时剩余次数为0）；已保存的订单通知用户
		public void setState(com.cydarix.pocketdoc.enums.OrderState state) {
			row.setOrderState(state);
			row.setSurplusServiceCount(ENDED.contains(state) ? 0 : row.getSurplusServiceCount());
			for (com.cydarix.pocketdoc.model.OrderDetail v : visits) {
				if (!ENDED.contains(v.getOrderState())) {
					setVisitState(v, state);
				}
			}
			if (doctorOrders.containsKey(row.getDoctorOrderID())) {
				orderChanged(userID, com.cydarix.pocketdoc.enums.SystemCmdType.ClinicOrderChange, row.getDoctorOrderID(), state,
						state.getUserStateDescription());
			}
		}

		public void setVisitState(com.cydarix.pocketdoc.model.OrderDetail v, com.cydarix.pocketdoc.enums.OrderState state) {
			v.setOrderState(state);
			com.cydarix.pocketdoc.model.OrderStateRecord r = new com.cydarix.pocketdoc.model.OrderStateRecord();
			r.setOrderStatus(state);
			r.setRecordTime(new java.util.Date());
			states.get(v.getOrderDetailID()).add(0, r);
		}
	}

	// 新建待付款的医生订单：每个服务时间一个明细，订单号为类型前缀加订单id
	public DoctorOrder newDoctorOrder(long userID, long doctorID, com.cydarix.pocketdoc.enums.ServiceType type, double price,
			List<java.util.Date> visitTimes) {
		DoctorOrder o = new DoctorOrder();
		o.userID = userID;
		o.doctorID = doctorID;
		o.row = new com.cydarix.pocketdoc.model.DoctorOrderInfo();
		o.row.setDoctorOrderID(newId());
		o.row.setOrderNumber(com.cydarix.pocketdoc.enums.OrderPrefix.valueOf(type.name()).getValue()
				+ String.format("%09d", o.row.getDoctorOrderID()));
		o.row.setOrderType(type);
		o.row.setOrderPrice(price);
		o.row.setServiceCount(visitTimes.size());
		o.row.setSurplusServiceCount(visitTimes.size());
		java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		o.row.setShowTime(f.format(visitTimes.get(0)));
		for (java.util.Date t : visitTimes) {
			com.cydarix.pocketdoc.model.OrderDetail v = new com.cydarix.pocketdoc.model.OrderDetail();
			v.setOrderDetailID(newId());
			v.setOrderDate(t);
			v.setShowTime(f.format(t));
			o.visits.add(v);
			o.states.put(v.getOrderDetailID(), new ArrayList<com.cydarix.pocketdoc.model.OrderStateRecord>());
		}
		o.row.setOrderDetailID(o.visits.get(0).getOrderDetailID());
		o.setState(com.cydarix.pocketdoc.enums.OrderState.AdvanceOrder);
		doctorOrders.put(o.row.getDoctorOrderID(), o);
		return o;
	}

	public DoctorOrder doctorOrderByNumber(String orderNumber) {
		for (DoctorOrder o : doctorOrders.values()) {
			if (o.row.getOrderNumber().equals(orderNumber)) {
				return o;
			}
		}
		return null;
	}
	// == 云会诊 ==
	// 云会诊订单：订单id -> 订单；支付按订单号读取，改状态用 setState（留下状态记录并通知用户）
	public final Map<Long, CloudOrder> cloudOrders = new java.util.LinkedHashMap<Long, CloudOrder>();

	public class CloudOrder {
		public long userID;
		public long cloudIntroductionID;
		// 联系人（下单时取自地址）
		public String userRealName;
		public String phone;
		// 列表行：orderID、orderNumber、orderState、payMentPrice、questionRecordID、orderDetailID、协同医生
		public com.cydarix.pocketdoc.model.QuestionRecordDisplayInfoByPatient row;
		// 状态记录，新的在前
		public final List<com.cydarix.pocketdoc.model.OrderStateRecord> states = new ArrayList<com.cydarix.pocketdoc.model.OrderStateRecord>();

		public void setState(com.cydarix.pocketdoc.enums.OrderState state) {
			row.setOrderState(state);
			com.cydarix.pocketdoc.model.OrderStateRecord r = new com.cydarix.pocketdoc.model.OrderStateRecord();
			r.setOrderStatus(state);
			r.setRecordTime(new java.util.Date());
			states.add(0, r);
			if (cloudOrders.containsKey(row.getOrderID())) {
				orderChanged(userID, com.cydarix.pocketdoc.enums.SystemCmdType.CloudOrderChange, row.getOrderID(), state,
						state.getUserStateDescription());
			}
		}
	}
	// == 药膳 ==
	// 药膳订单：订单id -> 订单及子项（支付成功后为 UserPayment）
	public final Map<Long, com.cydarix.pocketdoc.model.MedicinalDishOrderInfo> dishOrders = new java.util.LinkedHashMap<Long, com.cydarix.pocketdoc.model.MedicinalDishOrderInfo>();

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
