// Stand-in for the backend's web services of cloud consultations, with the doctors' side of an order (submit, accept, conclusion) as calls on this machine.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import com.cydarix.pocketdoc.enums.ChatUserType;
import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.enums.WordsDescriptionType;
import com.cydarix.pocketdoc.model.ChatPicture;
import com.cydarix.pocketdoc.model.CloudIntroduction;
import com.cydarix.pocketdoc.model.CloudIntroductionInfo;
import com.cydarix.pocketdoc.model.CloudPrice;
import com.cydarix.pocketdoc.model.CloudSubmitInfo;
import com.cydarix.pocketdoc.model.DoctorIcon;
import com.cydarix.pocketdoc.model.DoctorIntroduction;
import com.cydarix.pocketdoc.model.DoctorIntroductionInfo;
import com.cydarix.pocketdoc.model.HomeCloudIntroduction;
import com.cydarix.pocketdoc.model.QuestionRecord;
import com.cydarix.pocketdoc.model.QuestionRecordDisplayInfoByPatient;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketdoc.util.JsonHelper;
import com.cydarix.pocketdoc.ws.WSRequest;
import com.cydarix.pocketdoc.ws.WSResponse;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class CloudHandlers {
	private static final int PAGE_SIZE = 10;
	// 协同中：付款后到协同医生下结论前
	private static final EnumSet<OrderState> CONTACT = EnumSet.of(OrderState.PatientAppointments, OrderState.LeaSubmit,
			OrderState.LeadAccept, OrderState.LeadConclusion);

	// 种子 stubs/data/clouds.json：云的介绍、拥有者、牵头医生与可购买的协同医生（医生id同医生目录）、价格
	static class Cloud {
		long cloudIntroductionID;
		String title;
		long homePictureID;
		String introduction;
		String academicRank;
		long ownerID;
		List<Long> lead;
		List<Long> doctors;
		double price;
	}

	static class Seed {
		List<Cloud> clouds;
	}

	private final Map<String, Function<WSRequest, WSResponse>> h;
	private final Store s;
	private final Map<Long, Cloud> clouds = new HashMap<Long, Cloud>();
	// 问题记录：问题记录id -> 记录；留言与结论：问题记录id -> 按提交顺序
	private final Map<Long, QuestionRecord> questions = new HashMap<Long, QuestionRecord>();
	private final Map<Long, List<CloudSubmitInfo>> words = new HashMap<Long, List<CloudSubmitInfo>>();
	private final Map<Long, WordsDescriptionType> wordTypes = new HashMap<Long, WordsDescriptionType>();

	private CloudHandlers(Map<String, Function<WSRequest, WSResponse>> h, Store s) {
		this.h = h;
		this.s = s;
		try {
			for (Cloud c : JsonHelper.fromJson(new String(Files.readAllBytes(Paths.get("stubs/data/clouds.json")), "UTF-8"),
					Seed.class).clouds) {
				clouds.put(c.cloudIntroductionID, c);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static void register(Map<String, Function<WSRequest, WSResponse>> h, Store s) {
		CloudHandlers c = new CloudHandlers(h, s);
		h.put("wsUserGetAllCloudInfo", r -> {
			List<HomeCloudIntroduction> list = new ArrayList<HomeCloudIntroduction>();
			for (Cloud cloud : c.clouds.values()) {
				HomeCloudIntroduction home = new HomeCloudIntroduction();
				home.setCloudIntroductionID(cloud.cloudIntroductionID);
				home.setTitle(cloud.title);
				home.setHomePictureID(cloud.homePictureID);
				list.add(home);
			}
			return ok(list);
		});
		h.put("wsUserGetCloudIntroduction", r -> {
			Cloud cloud = c.clouds.get(r.getValue("cloudIntroductionID", Long.class));
			return cloud == null ? fail("找不到该云") : ok(c.introduction(cloud));
		});
		// 下单：待付款的订单与空的问题记录，应答订单号
		h.put("wsCreateCloudQuestion", r -> {
			Cloud cloud = c.clouds.get(r.getValue("cloudIntroductionID", Long.class));
			Long doctorID = r.getValue("doctorID", Long.class);
			if (cloud == null || !cloud.doctors.contains(doctorID)) {
				return fail("该医生不在此云中");
			}
			DoctorIntroduction lea = c.doctor(doctorID);
			Store.CloudOrder o = s.new CloudOrder();
			o.userID = r.getValue("userID", Long.class);
			o.cloudIntroductionID = cloud.cloudIntroductionID;
			o.userRealName = r.getValue("userRealName");
			o.phone = r.getValue("phone");
			o.row = new QuestionRecordDisplayInfoByPatient();
			o.row.setOrderID(s.newId());
			o.row.setOrderDetailID(s.newId());
			o.row.setQuestionRecordID(s.newId());
			o.row.setOrderNumber(String.format("YY%08d", o.row.getOrderID()));
			o.row.setCloudTitle(cloud.title);
			o.row.setPictureID(cloud.homePictureID);
			o.row.setPayMentPrice(cloud.price);
			o.row.setCreateTime(new Date());
			o.row.setLeaID(doctorID);
			o.row.setLeaName(lea.getRealName());
			o.row.setChatPicture(new ArrayList<ChatPicture>());
			o.row.getChatPicture().add(chatPicture(lea, ChatUserType.Lea));
			o.setState(OrderState.AdvanceOrder);
			QuestionRecord q = new QuestionRecord();
			q.setQuestionRecordID(o.row.getQuestionRecordID());
			q.setQuestionPicture(new ArrayList<Long>());
			c.questions.put(q.getQuestionRecordID(), q);
			s.cloudOrders.put(o.row.getOrderID(), o);
			return ok(o.row.getOrderNumber());
		});
		h.put("wsUserGetCoordinationOrderList", r -> c.page(r, true));
		h.put("wsUserGetAllCloudOrderList", r -> c.page(r, false));
		// 取消：只在列表菜单给出取消的状态（待付款、已预约）下
		h.put("wsCloudOrderPatientCancel", r -> {
			Store.CloudOrder o = s.cloudOrders.get(r.getValue("orderID", Long.class));
			if (o == null || !EnumSet.of(OrderState.AdvanceOrder, OrderState.PatientAppointments).contains(o.row.getOrderState())) {
				return fail("该订单当前不能取消");
			}
			o.setState(OrderState.PatientCancel);
			return ok(null);
		});
		h.put("wsUserGetQuestionRecordDetailByOrderID", r -> {
			Store.CloudOrder o = s.cloudOrders.get(r.getValue("orderID", Long.class));
			return o == null ? fail("订单不存在") : ok(c.questions.get(o.row.getQuestionRecordID()));
		});
		h.put("wsGetCloudOrderStateList", r -> {
			Long detailID = r.getValue("orderDetailID", Long.class);
			for (Store.CloudOrder o : s.cloudOrders.values()) {
				if (o.row.getOrderDetailID().equals(detailID)) {
					return ok(o.states);
				}
			}
			return fail("订单不存在");
		});
		// 协同中的订单可以补充资料
		h.put("wsUserAbleToCommit", r -> {
			Store.CloudOrder o = s.cloudOrders.get(r.getValue("orderID", Long.class));
			return o == null ? fail("订单不存在") : ok(CONTACT.contains(o.row.getOrderState()));
		});
		// 按问题记录列出某类留言（病人资料或协同结论）
		h.put("wsGetCloudOrderWordsDescription", r -> {
			WordsDescriptionType type = r.getValue("wordsDescriptionType", WordsDescriptionType.class);
			List<CloudSubmitInfo> list = new ArrayList<CloudSubmitInfo>();
			for (CloudSubmitInfo w : c.words.getOrDefault(r.getValue("questionRecordID", Long.class), list)) {
				if (c.wordTypes.get(w.getWordsDescriptionID()) == type) {
					list.add(w);
				}
			}
			return ok(list);
		});
		// 按订单记到其问题记录下：病人资料（协同中），或医生端的协同结论（订单随之协同完成）
		h.put("wsCloudOrderSetWordsDescription", r -> {
			Store.CloudOrder o = s.cloudOrders.get(r.getValue("orderID", Long.class));
			WordsDescriptionType type = r.getValue("wordsDescriptionType", WordsDescriptionType.class);
			if (o == null || !CONTACT.contains(o.row.getOrderState())) {
				return fail("该订单当前不能提交");
			}
			CloudSubmitInfo w = new CloudSubmitInfo();
			w.setWordsDescriptionID(s.newId());
			w.setConclusion(r.getValue("conclusion"));
			w.setPictureID(r.getListValue("pictureID", Long[].class));
			w.setCreateTime(new Date());
			c.wordTypes.put(w.getWordsDescriptionID(), type);
			c.words.computeIfAbsent(o.row.getQuestionRecordID(), k -> new ArrayList<CloudSubmitInfo>()).add(w);
			if (type == WordsDescriptionType.LeaConclusion) {
				o.setState(OrderState.LeaConclusion);
			}
			return ok(null);
		});
		// 医生端：协同医生整理病情提交到云（待接单）
		h.put("wsLeaSubmitQuestion", r -> {
			Store.CloudOrder o = s.cloudOrders.get(r.getValue("orderID", Long.class));
			if (o == null || o.row.getOrderState() != OrderState.PatientAppointments) {
				return fail("该订单当前不能提交");
			}
			QuestionRecord q = r.getValue("questionRecord", QuestionRecord.class);
			q.setQuestionRecordID(o.row.getQuestionRecordID());
			q.setAnswerDoctorID(o.row.getLeaID());
			q.setAnswerDoctorName(o.row.getLeaName());
			c.questions.put(q.getQuestionRecordID(), q);
			o.setState(OrderState.LeaSubmit);
			return ok(null);
		});
		// 医生端：云上牵头医生接单（沟通中）
		h.put("wsCloudOrderLeadAccept", r -> {
			Store.CloudOrder o = s.cloudOrders.get(r.getValue("orderID", Long.class));
			Long doctorID = r.getValue("doctorID", Long.class);
			if (o == null || o.row.getOrderState() != OrderState.LeaSubmit || !c.clouds.get(o.cloudIntroductionID).lead.contains(doctorID)) {
				return fail("该订单当前不能接单");
			}
			DoctorIntroduction lead = c.doctor(doctorID);
			o.row.setLeadID(doctorID);
			o.row.setLeadName(lead.getRealName());
			o.row.getChatPicture().add(chatPicture(lead, ChatUserType.Lead));
			o.setState(OrderState.LeadAccept);
			return ok(null);
		});
	}

	// 医生资料取自医生端：wsGetDoctorIntroduction，满意度与订单数同医生列表 wsGetDoctorList
	private DoctorIntroduction doctor(long id) {
		WSRequest req = new WSRequest();
		req.setMethodName("wsGetDoctorIntroduction");
		req.setValue("userID", id);
		return h.get(req.getMethodName()).apply(req).getValue(DoctorIntroduction.class);
	}

	private DoctorIntroductionInfo doctorInfo(long id) {
		WSRequest req = new WSRequest();
		req.setMethodName("wsGetDoctorList");
		req.setValue("realName", doctor(id).getRealName());
		req.setValue("specialty", "");
		req.setValue("currentPage", 1);
		for (DoctorIntroductionInfo info : h.get(req.getMethodName()).apply(req).getValue(ReturnResult.class)
				.getListValue("doctorIntroduction", DoctorIntroductionInfo[].class)) {
			if (info.getDoctorIntroduction().getUserID() == id) {
				return info;
			}
		}
		return null;
	}

	private DoctorIcon icon(long id) {
		DoctorIntroduction d = doctor(id);
		DoctorIcon icon = new DoctorIcon();
		icon.setDoctorID(id);
		icon.setDoctorName(d.getRealName());
		icon.setPostTitle(d.getPostTitle());
		icon.setPictureID(d.getPictureID());
		icon.setStudioTitle(d.getStudioTitle());
		return icon;
	}

	private CloudIntroductionInfo introduction(Cloud cloud) {
		CloudIntroductionInfo info = new CloudIntroductionInfo();
		CloudIntroduction intro = new CloudIntroduction();
		intro.setIntroduction(cloud.introduction);
		info.setCloudIntroduction(intro);
		info.setOwnerIcon(icon(cloud.ownerID));
		info.setLead(new ArrayList<DoctorIcon>());
		for (Long id : cloud.lead) {
			info.getLead().add(icon(id));
		}
		info.setDoctorIntroduction(new ArrayList<DoctorIntroductionInfo>());
		for (Long id : cloud.doctors) {
			info.getDoctorIntroduction().add(doctorInfo(id));
		}
		CloudPrice price = new CloudPrice();
		price.setPrice(cloud.price);
		info.setQuestionPrice(price);
		info.setAcademicRank(cloud.academicRank);
		return info;
	}

	// 用户的云订单，新的在前，每页 PAGE_SIZE 条（页码从1起）
	private WSResponse page(WSRequest r, boolean contactOnly) {
		Long userID = r.getValue("userID", Long.class);
		int page = r.getValue("currentPage", Integer.class);
		List<QuestionRecordDisplayInfoByPatient> mine = new ArrayList<QuestionRecordDisplayInfoByPatient>();
		for (Store.CloudOrder o : s.cloudOrders.values()) {
			if (o.userID == userID && (!contactOnly || CONTACT.contains(o.row.getOrderState()))) {
				o.row.setShowTitle(questions.get(o.row.getQuestionRecordID()).getTitle());
				o.row.setAbleToChatDoctor(CONTACT.contains(o.row.getOrderState()));
				mine.add(0, o.row);
			}
		}
		ReturnResult result = new ReturnResult();
		result.setValue("questionRecordDisplayInfoByPatient",
				mine.subList(Math.min((page - 1) * PAGE_SIZE, mine.size()), Math.min(page * PAGE_SIZE, mine.size())));
		result.setValue("totalPages", (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		return ok(result);
	}

	private static ChatPicture chatPicture(DoctorIntroduction d, ChatUserType type) {
		ChatPicture p = new ChatPicture();
		p.setUserID(d.getUserID());
		p.setUserName(d.getRealName());
		p.setPictureID(d.getPictureID());
		p.setChatUserType(type);
		return p;
	}
}
