/*
 * Checks that values survive a JSON round trip through WSRequest and WSResponse. A request holds
 * named values that are read back by type; a response holds one value that is read back through
 * typed getters. Each case serialises the object, parses it back and compares. The cases cover
 * strings, dates, enums, longs beyond int range, booleans, numbers and lists of model objects.
 */
package com.cydarix.pocketdoc.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.enums.ServiceType;
import com.cydarix.pocketdoc.model.DoctorEvaluation;
import com.cydarix.pocketdoc.util.JsonHelper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * WSRequest/WSResponse经JSON传输后的取值规则
 */
public class WireFormatTest {

	private static Date date(int year, int month, int day, int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		// clear zeroes every field, including milliseconds, so two calls with the same arguments
		// give equal Dates; the month argument is 1-based and is shifted for Calendar.
		c.clear();
		c.set(year, month - 1, day, hour, minute, second);
		return c.getTime();
	}

	private static DoctorEvaluation evaluation(long id, String content, Date date) {
		DoctorEvaluation e = new DoctorEvaluation();
		e.setDoctorEvaluationID(id);
		e.setEvaluationContent(content);
		e.setEvaluationDate(date);
		e.setEvaluationValue(5);
		return e;
	}

	@Test
	public void requestValuesSurviveJsonRoundTrip() {
		Date time = date(2016, 5, 20, 13, 45, 30);
		WSRequest request = new WSRequest();
		request.setMethodName("wsGetDoctorEvaluation");
		// Spaces, an ampersand and a percent sign check that text passes through unchanged.
		request.setValue("Text", "张医生 很好 & 100%");
		request.setValue("time", time);
		// A java.sql.Date for the same instant; the test expects it to come back as midnight of
		// that day.
		request.setValue("day", new java.sql.Date(time.getTime()));
		request.setValue("orderType", ServiceType.DoctorCare);
		// 3000000000 is above Integer.MAX_VALUE, so it must come back as a Long without narrowing.
		request.setValue("orderID", 3000000000L);
		request.setValue("isDefault", true);
		request.setValue("count", 7);
		request.setValue("price", 12.5);
		// The second evaluation has a null date, which must stay null after the round trip.
		request.setValue("evaluations", Arrays.asList(evaluation(1L, "服务周到", time), evaluation(2L, "准时", null)));

		WSRequest back = WSRequest.parseFromJson(request.toJson());

		assertEquals("wsGetDoctorEvaluation", back.getMethodName());
		// Set under Text and read under text, so the test expects names to match regardless of
		// case.
		assertEquals("张医生 很好 & 100%", back.getValue("text"));
		assertEquals(time, back.getValue("time", Date.class));
		assertEquals(date(2016, 5, 20, 0, 0, 0), back.getValue("day", Date.class));
		assertEquals(ServiceType.DoctorCare, back.getValue("orderType", ServiceType.class));
		assertEquals(Long.valueOf(3000000000L), back.getValue("orderID", Long.class));
		assertEquals(Boolean.TRUE, back.getValue("isDefault", Boolean.class));
		assertEquals(Integer.valueOf(7), back.getValue("count", Integer.class));
		assertEquals(Double.valueOf(12.5), back.getValue("price", Double.class));
		// Lists are read through an array type and come back as a List.
		List<DoctorEvaluation> list = back.getListValue("evaluations", DoctorEvaluation[].class);
		assertEquals(2, list.size());
		assertEquals(Long.valueOf(1L), list.get(0).getDoctorEvaluationID());
		assertEquals("服务周到", list.get(0).getEvaluationContent());
		assertEquals(time, list.get(0).getEvaluationDate());
		assertEquals("准时", list.get(1).getEvaluationContent());
		assertEquals(null, list.get(1).getEvaluationDate());
	}

	/**
	 * Serialises with JsonHelper and parses the result back, in the same way a response travels
	 * over the wire.
	 */
	private static WSResponse roundTrip(WSResponse response) {
		return JsonHelper.fromJson(JsonHelper.toJson(response), WSResponse.class);
	}

	@Test
	public void responseSlotsSurviveJsonRoundTrip() {
		WSResponse r = new WSResponse();
		// One response object is reused throughout, and each setValue supplies the value that the
		// next round trip checks.
		r.setValue(42);
		assertEquals(Integer.valueOf(42), roundTrip(r).getValue(Integer.class));
		r.setValue(3000000000L);
		assertEquals(Long.valueOf(3000000000L), roundTrip(r).getValue(Long.class));
		r.setValue(true);
		assertEquals(Boolean.TRUE, roundTrip(r).getValue(Boolean.class));
		// The permission flag is set alongside the value and must survive as well.
		r.setPermissonDenied(true);
		assertTrue(roundTrip(r).isPermissionDenied());

		r.setValue("预约成功，请准时就诊");
		assertEquals("预约成功，请准时就诊", roundTrip(r).getValue(String.class));
		// 订单号等纯数字串在strValue中保持原样，调用方直接读取
		r.setValue("2016052012345");
		assertEquals("2016052012345", roundTrip(r).getStrValue());
		r.setValue(88.8);
		assertEquals(Double.valueOf(88.8), roundTrip(r).getValue(Double.class));
		r.setValue(OrderState.DoctorConfirm);
		assertEquals(OrderState.DoctorConfirm, roundTrip(r).getValue(OrderState.class));

		Date time = date(2016, 1, 2, 23, 5, 0);
		r.setValue(evaluation(9L, "很好", time));
		DoctorEvaluation one = roundTrip(r).getValue(DoctorEvaluation.class);
		assertEquals("很好", one.getEvaluationContent());
		assertEquals(time, one.getEvaluationDate());
		r.setValue(Arrays.asList(evaluation(1L, "一", time), evaluation(2L, "二", time)));
		List<DoctorEvaluation> list = roundTrip(r).getListValue(DoctorEvaluation[].class);
		assertEquals("二", list.get(1).getEvaluationContent());

		// A response is not failed by default; after setFailed, both the flag and the error
		// message must carry over.
		assertFalse(roundTrip(r).getIsFailed());
		r.setFailed();
		r.setErrorMsg("用户名或密码错误");
		WSResponse failed = roundTrip(r);
		assertTrue(failed.isFailed());
		assertEquals("用户名或密码错误", failed.getErrorMsg());
	}
}
