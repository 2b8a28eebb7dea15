// Stand-in for the backend's web services of doctors, clinic and home-care booking and their orders.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import com.cydarix.pocketdoc.enums.DoctorEvaluationGrade;
import com.cydarix.pocketdoc.enums.DoctorEvaluationType;
import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.enums.ServiceType;
import com.cydarix.pocketdoc.model.ClinicOrderDetailForUser;
import com.cydarix.pocketdoc.model.ClinicScheduleDetail;
import com.cydarix.pocketdoc.model.CloudIcon;
import com.cydarix.pocketdoc.model.DoctorEvaluation;
import com.cydarix.pocketdoc.model.DoctorEvaluationDetail;
import com.cydarix.pocketdoc.model.DoctorIntroduction;
import com.cydarix.pocketdoc.model.DoctorIntroductionInfo;
import com.cydarix.pocketdoc.model.DoctorOrderInfo;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketdoc.util.JsonHelper;
import com.cydarix.pocketdoc.ws.WSMethods;
import com.cydarix.pocketdoc.ws.WSRequest;
import com.cydarix.pocketdoc.ws.WSResponse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

class DoctorHandlers {
	// 门诊排班模板：每逢所列星期（1=周日…7=周六）在 beginTime 开一个号
	static class ClinicPattern {
		List<Integer> weekdays;
		String beginTime;
		Integer onceTime;
		Double servicePrice;
		String serviceCity;
		String serviceAddress;
	}

	static class Evaluation {
		String userName;
		Integer evaluationValue;
		String evaluationContent;
		Date evaluationDate;
		Map<DoctorEvaluationType, Integer> details;
	}

	// 种子：医生、门诊排班模板、评价、医生所在的云诊（均按医生id）
	static class Seed {
		List<DoctorIntroduction> doctors;
		Map<Long, List<ClinicPattern>> clinicSchedules;
		Map<Long, List<Evaluation>> evaluations;
		Map<Long, List<CloudIcon>> clouds;
	}

	private static final int PAGE_SIZE = 5;
	// 号被占用的订单状态之外：取消的订单让出号
	private static final Set<OrderState> FREE = EnumSet.of(OrderState.PatientCancel, OrderState.PatientNoPayCancel, OrderState.DoctorCancel);

	private final Store s;
	private final Seed seed;
	private final Map<Long, DoctorIntroduction> doctors = new LinkedHashMap<Long, DoctorIntroduction>();
	// 评价：评价id -> 评价；医生id -> 该医生的评价（新的在前）
	private final Map<Long, Evaluation> evaluations = new LinkedHashMap<Long, Evaluation>();
	private final Map<Long, List<DoctorEvaluation>> doctorEvaluations = new LinkedHashMap<Long, List<DoctorEvaluation>>();
	// 门诊号：从启动前7天到之后4周按模板生成
	private final Map<Long, ClinicScheduleDetail> slots = new LinkedHashMap<Long, ClinicScheduleDetail>();

	private DoctorHandlers(Store s) throws IOException {
		this.s = s;
		seed = JsonHelper.fromJson(new String(Files.readAllBytes(Paths.get("stubs/data/doctors.json")), "UTF-8"), Seed.class);
		for (DoctorIntroduction d : seed.doctors) {
			doctors.put(d.getUserID(), d);
			List<DoctorEvaluation> list = new ArrayList<DoctorEvaluation>();
			for (Evaluation e : seed.evaluations.getOrDefault(d.getUserID(), Collections.<Evaluation>emptyList())) {
				DoctorEvaluation de = new DoctorEvaluation();
				de.setDoctorEvaluationID(s.newId());
				de.setUserName(e.userName);
				de.setEvaluationValue(e.evaluationValue);
				de.setEvaluationContent(e.evaluationContent);
				de.setEvaluationDate(e.evaluationDate);
				evaluations.put(de.getDoctorEvaluationID(), e);
				list.add(0, de);
			}
			doctorEvaluations.put(d.getUserID(), list);
		}
		Date today = day(new Date());
		for (int offset = -7; offset < 28; offset++) {
			Calendar c = Calendar.getInstance();
			c.setTime(today);
			c.add(Calendar.DATE, offset);
			for (Map.Entry<Long, List<ClinicPattern>> e : seed.clinicSchedules.entrySet()) {
				for (ClinicPattern p : e.getValue()) {
					if (p.weekdays.contains(c.get(Calendar.DAY_OF_WEEK))) {
						ClinicScheduleDetail d = new ClinicScheduleDetail();
						d.setClinicScheduleDetailID(s.newId());
						d.setDoctorID(e.getKey());
						d.setClinicDate(c.getTime());
						String[] hm = p.beginTime.split(":");
						Calendar b = (Calendar) c.clone();
						b.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
						b.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
						d.setBeginTime(b.getTime());
						d.setOnceTime(p.onceTime);
						d.setServicePrice(p.servicePrice);
						d.setServiceCity(p.serviceCity);
						d.setServiceAddress(p.serviceAddress);
						d.setOrderType(ServiceType.Clinic);
						slots.put(d.getClinicScheduleDetailID(), d);
					}
				}
			}
		}
	}

	static void register(Map<String, Function<WSRequest, WSResponse>> h, Store s) throws IOException {
		DoctorHandlers d = new DoctorHandlers(s);
		// 医生列表：按姓名、擅长筛选（空为不限），满意度与订单数现算
		h.put("wsGetDoctorList", r -> {
			String name = r.getValue("realName");
			String specialty = r.getValue("specialty");
			List<DoctorIntroductionInfo> list = new ArrayList<DoctorIntroductionInfo>();
			for (DoctorIntroduction doc : d.doctors.values()) {
				if (doc.getRealName().contains(name) && doc.getSpecialty().contains(specialty)) {
					list.add(d.info(doc));
				}
			}
			return ok(page("doctorIntroduction", list, r.getValue("currentPage", Integer.class)));
		});
		h.put("wsGetDoctorIntroduction", r -> {
			DoctorIntroduction doc = d.doctors.get(r.getValue("userID", Long.class));
			return doc == null ? fail("未找到该医生") : ok(doc);
		});
		h.put("wsGetDoctorEvaluationQuantity", r -> ok(d.evaluationsOf(r.getValue("userID", Long.class)).size()));
		// 评价分页：按等级的分数区间 [start, end) 筛选，全部不限
		h.put("wsGetAllDoctorEvaluation", r -> {
			DoctorEvaluationGrade grade = r.getValue("doctorEvaluationGrade", DoctorEvaluationGrade.class);
			List<DoctorEvaluation> list = new ArrayList<DoctorEvaluation>();
			for (DoctorEvaluation e : d.evaluationsOf(r.getValue("doctorID", Long.class))) {
				if (grade == DoctorEvaluationGrade.All
						|| e.getEvaluationValue() >= grade.getStartValue() && e.getEvaluationValue() < grade.getEndValue()) {
					list.add(e);
				}
			}
			return ok(page("doctorEvaluation", list, r.getValue("currentPage", Integer.class)));
		});
		h.put("wsGetDoctorEvaluationDetail", r -> {
			Long id = r.getValue("doctorEvaluationID", Long.class);
			Evaluation e = d.evaluations.get(id);
			if (e == null) {
				return fail("未找到该评价");
			}
			List<DoctorEvaluationDetail> list = new ArrayList<DoctorEvaluationDetail>();
			for (Map.Entry<DoctorEvaluationType, Integer> x : e.details.entrySet()) {
				DoctorEvaluationDetail de = new DoctorEvaluationDetail();
				de.setDoctorEvaluationID(id);
				de.setEvaluationType(x.getKey());
				de.setEvaluationValue(x.getValue());
				list.add(de);
			}
			return ok(list);
		});
		h.put("wsCloudDoctorIconList", r -> ok(d.seed.clouds.getOrDefault(r.getValue("doctorID", Long.class), Collections.<CloudIcon>emptyList())));
		// 某医生某日的门诊号：只有明天起且未被占用的号可约
		h.put("wsGetDoctorClinicScheduleDetail", r -> {
			Long doctorID = r.getValue("doctorID", Long.class);
			Date date = day(r.getValue("clinicDate", Date.class));
			List<ClinicScheduleDetail> list = new ArrayList<ClinicScheduleDetail>();
			for (ClinicScheduleDetail slot : d.slots.values()) {
				if (slot.getDoctorID().equals(doctorID) && slot.getClinicDate().equals(date)) {
					Store.DoctorOrder o = d.orderOf(slot);
					slot.setOrderState(o == null ? OrderState.NoReservation : o.row.getOrderState());
					slot.setUserID(o == null ? null : o.userID);
					slot.setAbbleToAppoint(o == null && date.after(day(new Date())));
					list.add(slot);
				}
			}
			list.sort((a, b) -> a.getBeginTime().compareTo(b.getBeginTime()));
			return ok(list);
		});
		// 预约门诊：建待付款订单，价格取自号，返回订单号
		h.put("wsCreateClinicOrderInfo", r -> {
			ClinicScheduleDetail slot = d.slots.get(r.getValue("clinicScheduleDetailID", Long.class));
			if (slot == null) {
				return fail("未找到该排班");
			}
			if (!slot.getClinicDate().after(day(new Date()))) {
				return fail("只能预约明天或之后的排班");
			}
			if (d.orderOf(slot) != null) {
				return fail("该排班已被预约");
			}
			Store.DoctorOrder o = s.newDoctorOrder(r.getValue("userID", Long.class), slot.getDoctorID(), ServiceType.Clinic,
					slot.getServicePrice(), Arrays.asList(slot.getBeginTime()));
			o.clinicScheduleDetailID = slot.getClinicScheduleDetailID();
			o.patientName = r.getValue("userRealName");
			o.patientPhone = r.getValue("phone");
			o.row.setDoctorName(d.doctors.get(slot.getDoctorID()).getRealName());
			o.row.setUserName(o.patientName);
			o.row.setOrderCity(slot.getServiceCity());
			o.row.setOrderAddress(slot.getServiceAddress());
			return ok(o.row.getOrderNumber());
		});
		// 我的医生订单四个列表（状态集合同 OperateMenu.getOrderLocalState）
		h.put("wsGetUserAllDoctorOrder", r -> d.orders(r, o -> true));
		h.put("wsGetUserUnserviceDoctorOrder", r -> d.orders(r, o -> o.getOrderState() == OrderState.DoctorConfirm
				|| o.getOrderType() == ServiceType.Clinic && o.getOrderState() == OrderState.PatientAppointments));
		h.put("wsGetUserUnliquidatedDoctorOrder", r -> d.orders(r, o -> o.getOrderState() == OrderState.DoctorComplete
				|| o.getOrderType() != ServiceType.Clinic && o.getOrderState() == OrderState.StartService));
		h.put("wsGetUserUnEvaluationDoctorOrder", r -> d.orders(r, o -> o.getOrderState() == OrderState.PatientConfirm
				|| o.getOrderState() == OrderState.CompletedService));
		// 取消：未付款的为未付款取消，已付款待服务的为用户取消；确认：医生完成后（照护也可在服务前后）确认
		h.put("wsNewUserSchedulePatientCancel", r -> d.cancel(r, ServiceType.Clinic, OrderState.DoctorConfirm));
		h.put("wsAllUserDoctorCarePatientCancel", r -> d.cancel(r, ServiceType.DoctorCare, OrderState.PatientAppointments, OrderState.DoctorConfirm));
		h.put("wsAllUserMedicalCarePatientCancel", r -> d.cancel(r, ServiceType.Nurse, OrderState.PatientAppointments, OrderState.DoctorConfirm));
		h.put("wsNewSchedulePatientConfirm", r -> d.confirm(r, ServiceType.Clinic, OrderState.DoctorComplete));
		h.put("wsAllUserDoctorCarePatientConfirm", r -> d.confirm(r, ServiceType.DoctorCare, OrderState.DoctorConfirm, OrderState.StartService, OrderState.DoctorComplete));
		h.put("wsAllUserMedicalCarePatientConfirm", r -> d.confirm(r, ServiceType.Nurse, OrderState.DoctorConfirm, OrderState.StartService, OrderState.DoctorComplete));
		// 医生一方（医生端的调用，本机上可手工发出）：服务完成，之后用户才能确认
		h.put(WSMethods.doctor_newScheduleDoctorComplete, r -> d.complete(r, ServiceType.Clinic));
		h.put(WSMethods.doctor_allDoctorCareDoctorComplete, r -> d.complete(r, ServiceType.DoctorCare));
		h.put("wsUserGetClinicOrderDetail", r -> {
			Store.DoctorOrder o = s.doctorOrders.get(r.getValue("orderID", Long.class));
			if (o == null || o.row.getOrderType() != ServiceType.Clinic) {
				return fail("未找到该订单");
			}
			ClinicScheduleDetail slot = d.slots.get(o.clinicScheduleDetailID);
			ClinicOrderDetailForUser c = new ClinicOrderDetailForUser();
			c.setOrderID(o.row.getDoctorOrderID());
			c.setOrderNumber(o.row.getOrderNumber());
			c.setOrderPrice(o.row.getOrderPrice());
			c.setOrderState(o.row.getOrderState());
			c.setServiceType(ServiceType.Clinic);
			c.setDoctorName(o.row.getDoctorName());
			c.setPatientName(o.patientName);
			c.setPatientPhone(o.patientPhone);
			c.setStartTime(slot.getBeginTime());
			c.setServiceTime(slot.getOnceTime());
			c.setServiceProvince("");
			c.setServiceCity(slot.getServiceCity());
			c.setServiceRegion("");
			c.setServiceAddress(slot.getServiceAddress());
			return ok(c);
		});
		// 状态记录按明细id；不是医生订单的明细交给先登记的处理（云会诊订单）
		Function<WSRequest, WSResponse> other = h.get("wsGetCloudOrderStateList");
		h.put("wsGetCloudOrderStateList", r -> {
			Long id = r.getValue("orderDetailID", Long.class);
			for (Store.DoctorOrder o : s.doctorOrders.values()) {
				if (o.states.containsKey(id)) {
					return ok(o.states.get(id));
				}
			}
			return other == null ? fail("未找到该订单") : other.apply(r);
		});
	}

	private List<DoctorEvaluation> evaluationsOf(Long doctorID) {
		return doctorEvaluations.getOrDefault(doctorID, Collections.<DoctorEvaluation>emptyList());
	}

	// 满意度：好评（4分及以上）占全部评价的比例，无评价为0；订单数：该医生的全部订单
	private DoctorIntroductionInfo info(DoctorIntroduction doc) {
		List<DoctorEvaluation> list = evaluationsOf(doc.getUserID());
		int good = 0;
		for (DoctorEvaluation e : list) {
			if (e.getEvaluationValue() >= DoctorEvaluationGrade.GoodEvaluation.getStartValue()) {
				good++;
			}
		}
		int count = 0;
		for (Store.DoctorOrder o : s.doctorOrders.values()) {
			if (o.doctorID == doc.getUserID()) {
				count++;
			}
		}
		DoctorIntroductionInfo info = new DoctorIntroductionInfo();
		info.setDoctorIntroduction(doc);
		info.setSatisfaction(list.isEmpty() ? 0.0 : (double) good / list.size());
		info.setTotalCount(count);
		return info;
	}

	// 占用该号的订单（取消的不算）
	private Store.DoctorOrder orderOf(ClinicScheduleDetail slot) {
		for (Store.DoctorOrder o : s.doctorOrders.values()) {
			if (slot.getClinicScheduleDetailID().equals(o.clinicScheduleDetailID) && !FREE.contains(o.row.getOrderState())) {
				return o;
			}
		}
		return null;
	}

	// 用户的医生订单，新的在前，分页
	private WSResponse orders(WSRequest r, Predicate<DoctorOrderInfo> filter) {
		Long userID = r.getValue("userId", Long.class);
		List<DoctorOrderInfo> list = new ArrayList<DoctorOrderInfo>();
		for (Store.DoctorOrder o : s.doctorOrders.values()) {
			if (o.userID == userID && filter.test(o.row)) {
				list.add(0, o.row);
			}
		}
		return ok(page("doctorOrder", list, r.getValue("currentPage", Integer.class)));
	}

	private Store.DoctorOrder order(WSRequest r, ServiceType type) {
		Store.DoctorOrder o = s.doctorOrders.get(r.getValue("orderID", Long.class));
		return o == null || o.row.getOrderType() != type ? null : o;
	}

	private WSResponse cancel(WSRequest r, ServiceType type, OrderState... paidStates) {
		Store.DoctorOrder o = order(r, type);
		if (o == null) {
			return fail("未找到该订单");
		}
		if (o.row.getOrderState() == OrderState.AdvanceOrder) {
			o.setState(OrderState.PatientNoPayCancel);
		} else if (Arrays.asList(paidStates).contains(o.row.getOrderState())) {
			o.setState(OrderState.PatientCancel);
		} else {
			return fail("该订单当前状态不能取消");
		}
		return ok(null);
	}

	private WSResponse complete(WSRequest r, ServiceType type) {
		Store.DoctorOrder o = order(r, type);
		if (o == null || !EnumSet.of(OrderState.DoctorConfirm, OrderState.StartService).contains(o.row.getOrderState())) {
			return fail("该订单当前状态不能完成");
		}
		o.setState(OrderState.DoctorComplete);
		return ok(null);
	}

	private WSResponse confirm(WSRequest r, ServiceType type, OrderState... from) {
		Store.DoctorOrder o = order(r, type);
		if (o == null) {
			return fail("未找到该订单");
		}
		if (!Arrays.asList(from).contains(o.row.getOrderState())) {
			return fail("该订单当前状态不能确认");
		}
		o.setState(OrderState.PatientConfirm);
		return ok(null);
	}

	// 一页（页码从1起）及总页数
	static <T> ReturnResult page(String key, List<T> all, int currentPage) {
		int from = Math.min(all.size(), (currentPage - 1) * PAGE_SIZE);
		ReturnResult rr = new ReturnResult();
		rr.setValue(key, new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE))));
		rr.setValue("totalPages", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		return rr;
	}

	// 当天零点
	static Date day(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}
}
