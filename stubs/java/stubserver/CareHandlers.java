// Stand-in for the backend's web services of home-care booking and care visits.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import com.cydarix.pocketdoc.enums.CareSelectState;
import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.enums.ServiceType;
import com.cydarix.pocketdoc.enums.TimeSlot;
import com.cydarix.pocketdoc.model.CareAppointment;
import com.cydarix.pocketdoc.model.DoctorCareAppointment;
import com.cydarix.pocketdoc.model.DoctorIntroduction;
import com.cydarix.pocketdoc.model.OrderDetail;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketdoc.model.ServicePrice;
import com.cydarix.pocketdoc.model.UserAddress;
import com.cydarix.pocketdoc.util.JsonHelper;
import com.cydarix.pocketdoc.ws.WSRequest;
import com.cydarix.pocketdoc.ws.WSResponse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

class CareHandlers {
	// 医生的照护设置：套餐价格、时段说明、各时段开放的星期（1=周日…7=周六）、每日上限
	static class CareSetting {
		long servicePriceID;
		double servicePrice;
		String morningDescription;
		String afternoonDescription;
		String nightDescription;
		Map<TimeSlot, List<Integer>> openDays;
		int dailyLimit;
	}

	static class Seed {
		// 医生id -> 照护设置
		Map<Long, CareSetting> doctors;
	}

	// 医生目录（doctors.json，只取医生姓名）
	static class Catalogue {
		List<DoctorIntroduction> doctors;
	}

	// 不再占用时段的明细状态
	private static final Set<OrderState> CANCELLED = EnumSet.of(OrderState.PatientCancel, OrderState.PatientNoPayCancel,
			OrderState.DoctorCancel, OrderState.CloseOrder);

	private final Store s;
	private final Seed seed;
	private final Catalogue catalogue;

	private CareHandlers(Store s) throws IOException {
		this.s = s;
		seed = JsonHelper.fromJson(new String(Files.readAllBytes(Paths.get("stubs/data/care.json")), "UTF-8"), Seed.class);
		catalogue = JsonHelper.fromJson(new String(Files.readAllBytes(Paths.get("stubs/data/doctors.json")), "UTF-8"), Catalogue.class);
	}

	static void register(Map<String, Function<WSRequest, WSResponse>> h, Store s) throws IOException {
		CareHandlers c = new CareHandlers(s);
		h.put("wsGetCarePackagePrice", r -> {
			Long doctorID = r.getValue("userID", Long.class);
			CareSetting cs = c.seed.doctors.get(doctorID);
			if (cs == null) {
				return fail("该医生未开通照护服务");
			}
			ServicePrice p = new ServicePrice();
			p.setServicePriceID(cs.servicePriceID);
			p.setServiceTypeID(ServiceType.DoctorCare);
			p.setServicePrice(cs.servicePrice);
			p.setUserID(doctorID);
			return ok(p);
		});
		h.put("wsGetdoctorCareTimeDescription", r -> {
			CareSetting cs = c.seed.doctors.get(r.getValue("doctorID", Long.class));
			if (cs == null) {
				return fail("该医生未开通照护服务");
			}
			ReturnResult rr = new ReturnResult();
			rr.setValue("morningDescription", cs.morningDescription);
			rr.setValue("afternoonDescription", cs.afternoonDescription);
			rr.setValue("nightDescription", cs.nightDescription);
			return ok(rr);
		});
		// 一周空闲：从startTime起7天，每个时段按医生设置与已有预约计算
		h.put("wsDoctorCareFree", r -> {
			Long doctorID = r.getValue("doctorID", Long.class);
			Calendar day = Calendar.getInstance();
			day.setTime(r.getValue("startTime", Date.class));
			List<String> booked = c.booked(doctorID);
			List<DoctorCareAppointment> week = new ArrayList<DoctorCareAppointment>();
			for (int i = 0; i < 7; i++) {
				DoctorCareAppointment a = new DoctorCareAppointment();
				a.setAppointmentDate(day.getTime());
				a.setMorningState(c.state(doctorID, day.getTime(), TimeSlot.morning, booked));
				a.setAfternoonState(c.state(doctorID, day.getTime(), TimeSlot.afternoon, booked));
				a.setNightState(c.state(doctorID, day.getTime(), TimeSlot.nigth, booked));
				week.add(a);
				day.add(Calendar.DAY_OF_YEAR, 1);
			}
			return ok(week);
		});
		// 自主预约：有被占用的时段则答回这些时段；否则建单（单价×次数），答回订单号
		h.put("wsUserAutonomyCareAppointment", r -> {
			Long servicePriceID = r.getValue("servicePriceID", Long.class);
			UserAddress address = r.getValue("userAddress", UserAddress.class);
			List<CareAppointment> wanted = r.getListValue("careAppointment", CareAppointment[].class);
			Long doctorID = null;
			for (Map.Entry<Long, CareSetting> e : c.seed.doctors.entrySet()) {
				doctorID = e.getValue().servicePriceID == servicePriceID ? e.getKey() : doctorID;
			}
			if (doctorID == null) {
				return fail("照护套餐不存在");
			}
			List<String> booked = c.booked(doctorID);
			List<CareAppointment> taken = new ArrayList<CareAppointment>();
			List<Date> times = new ArrayList<Date>();
			for (CareAppointment a : wanted) {
				if (c.state(doctorID, a.getAppointmentDate(), a.getTimeSlot(), booked) == CareSelectState.canAppointment) {
					booked.add(day(a.getAppointmentDate()) + " " + a.getTimeSlot());
					times.add(visitTime(a.getAppointmentDate(), a.getTimeSlot()));
				} else {
					taken.add(a);
				}
			}
			ReturnResult rr = new ReturnResult();
			rr.setValue("careAppointment", taken);
			if (taken.isEmpty()) {
				Store.DoctorOrder o = s.newDoctorOrder(wanted.get(0).getUserID(), doctorID, ServiceType.DoctorCare,
						c.seed.doctors.get(doctorID).servicePrice * times.size(), times);
				o.address = address;
				o.row.setDoctorName(c.doctorName(doctorID));
				o.row.setUserName(address.getContactPerson());
				o.row.setOrderCity(address.getUserCity());
				o.row.setOrderAddress(address.getUserRegion() + address.getUserAddress());
				rr.setValue("orderNumber", o.row.getOrderNumber());
			}
			return ok(rr);
		});
		h.put("wsGetDoctorOrderDetail", r -> {
			Store.DoctorOrder o = s.doctorOrders.get(r.getValue("doctorOrderID", Long.class));
			return o == null ? fail("订单不存在") : ok(o.visits);
		});
		// 单次服务的取消、确认：答回整单的新状态与剩余/总次数
		h.put("wsSingleUserDoctorCarePatientCancel", r -> c.setVisit(r.getValue("orderDetailID", Long.class), OrderState.PatientCancel));
		h.put("wsSingleUserDoctorCarePatientConfirm", r -> c.setVisit(r.getValue("orderDetailID", Long.class), OrderState.PatientConfirm));
		h.put("wsSingleUserMedicalCarePatientCancel", r -> c.setVisit(r.getValue("orderDetailID", Long.class), OrderState.PatientCancel));
		h.put("wsSingleUserMedicalCarePatientConfirm", r -> c.setVisit(r.getValue("orderDetailID", Long.class), OrderState.PatientConfirm));
	}

	// 整单状态取各次服务中最靠前的状态：不在优先级表中的（待付款、已预约、医生确认）最先；剩余次数为未结束的明细
	private WSResponse setVisit(Long orderDetailID, OrderState state) {
		for (Store.DoctorOrder o : s.doctorOrders.values()) {
			for (OrderDetail v : o.visits) {
				if (v.getOrderDetailID().equals(orderDetailID)) {
					o.setVisitState(v, state);
					OrderState parent = null;
					int surplus = 0;
					for (OrderDetail d : o.visits) {
						int p = OrderState.getPriorityMap().getOrDefault(d.getOrderState(), 0);
						parent = parent == null || p < OrderState.getPriorityMap().getOrDefault(parent, 0) ? d.getOrderState() : parent;
						surplus += Store.DoctorOrder.ENDED.contains(d.getOrderState()) ? 0 : 1;
					}
					o.row.setOrderState(parent);
					o.row.setSurplusServiceCount(surplus);
					ReturnResult rr = new ReturnResult();
					rr.setValue("orderOrderState", parent);
					rr.setValue("surplusServiceCount", surplus);
					rr.setValue("totleCount", o.visits.size());
					return ok(rr);
				}
			}
		}
		return fail("订单明细不存在");
	}

	private String doctorName(Long doctorID) {
		for (DoctorIntroduction d : catalogue.doctors) {
			if (d.getUserID().equals(doctorID)) {
				return d.getRealName();
			}
		}
		return null;
	}

	// 各时段的上门时间
	private static Date visitTime(Date date, TimeSlot slot) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, slot == TimeSlot.morning ? 9 : slot == TimeSlot.afternoon ? 14 : 19);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	private static String day(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	// 某时段的状态：未开放或已过去 -> doctorNotOpen；该时段已约或当天已达上限 -> upperLimit
	CareSelectState state(Long doctorID, Date date, TimeSlot slot, List<String> booked) {
		CareSetting cs = seed.doctors.get(doctorID);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		if (cs == null || !cs.openDays.getOrDefault(slot, new ArrayList<Integer>()).contains(cal.get(Calendar.DAY_OF_WEEK))
				|| day(date).compareTo(day(new Date())) < 0) {
			return CareSelectState.doctorNotOpen;
		}
		int sameDay = 0;
		for (String b : booked) {
			sameDay += b.startsWith(day(date)) ? 1 : 0;
		}
		return booked.contains(day(date) + " " + slot) || sameDay >= cs.dailyLimit ? CareSelectState.upperLimit
				: CareSelectState.canAppointment;
	}

	// 医生已被占用的时段（"yyyy-MM-dd 时段"），取自未取消的照护订单
	List<String> booked(Long doctorID) {
		List<String> booked = new ArrayList<String>();
		for (Store.DoctorOrder o : s.doctorOrders.values()) {
			if (o.doctorID == doctorID && o.row.getOrderType() == ServiceType.DoctorCare) {
				for (OrderDetail v : o.visits) {
					if (!CANCELLED.contains(v.getOrderState())) {
						int hour = Integer.parseInt(new SimpleDateFormat("H").format(v.getOrderDate()));
						booked.add(day(v.getOrderDate()) + " "
								+ (hour < 12 ? TimeSlot.morning : hour < 18 ? TimeSlot.afternoon : TimeSlot.nigth));
					}
				}
			}
		}
		return booked;
	}
}
