/*
 * Wraps a set of remote operations for patients as plain Java methods: doctor search, delivery
 * addresses, care packages and prices, clinic and home-care appointments, order lists, and cloud
 * consultation orders. Each method puts its arguments into a new name-to-value map and passes that
 * map, with a fixed operation name, to the inherited invokeService. It then checks the WSResponse
 * that comes back. On success the payload is converted to the declared return type with getValue,
 * getListValue or getStrValue. On failure the response's message is copied into the inherited
 * errorMsg field, and the method returns null, false or an empty string. Most value-returning
 * methods leave errorMsg untouched on success, so callers should read it right after a failed
 * call, before another call overwrites it.
 */
package com.cydarix.pocketpat.proxy;

import com.cydarix.pocketdoc.enums.CareType;
import com.cydarix.pocketdoc.enums.SearchScope;
import com.cydarix.pocketdoc.enums.ServiceType;
import com.cydarix.pocketdoc.model.CareAppointment;
import com.cydarix.pocketdoc.model.CarePackage;
import com.cydarix.pocketdoc.model.ClinicOrderDetailForUser;
import com.cydarix.pocketdoc.model.ClinicScheduleDetail;
import com.cydarix.pocketdoc.model.CloudIcon;
import com.cydarix.pocketdoc.model.CloudIntroductionInfo;
import com.cydarix.pocketdoc.model.CloudOrderDetailInfo;
import com.cydarix.pocketdoc.model.DoctorCareAppointment;
import com.cydarix.pocketdoc.model.DoctorOrder;
import com.cydarix.pocketdoc.model.HomeCloudIntroduction;
import com.cydarix.pocketdoc.model.LocationInfo;
import com.cydarix.pocketdoc.model.QuestionRecord;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketdoc.model.ServicePrice;
import com.cydarix.pocketdoc.model.UserAddress;
import com.cydarix.pocketdoc.ws.WSResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 有关用户的服务， 包括： 地址， 套餐， 门诊支付，周任预约
 */
public class UserService extends ServiceBase {

	/**
	 * Sets the inherited serviceName in the constructor, so it is already in place before any
	 * method below calls invokeService.
	 */
	public UserService() {
		serviceName = "UserService";
	}

	/**
	 * 医生列表
	 */
	public ReturnResult getDoctorList(String realName, String specialty, int currentPage) {

		// The filters and the page number go into the map unchanged. A null realName or specialty
		// is stored as a null value rather than left out, since HashMap accepts null values.
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("realName", realName);
		paras.put("specialty", specialty);
		paras.put("currentPage", currentPage);
		WSResponse wsResponse = invokeService("wsGetDoctorList", paras);
		ReturnResult result = null;
		// This is the failure path used throughout the class: copy the message into errorMsg and
		// return null, leaving the caller to test the result and then read errorMsg.
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}
		// On success the payload becomes a single ReturnResult. errorMsg is not touched on this
		// path, so it can still hold the message from an earlier failed call on this instance.
		result = wsResponse.getValue(ReturnResult.class);
		return result;
	}

	/**
	 * 获取某一医生指定日期的门诊信息
	 */
	public List<ClinicScheduleDetail> GetDoctorClinicScheduleDetail(Long doctorID, Date clinicDate) {

		// The ID is a boxed Long and the day is a java.util.Date. Both are stored as objects, so
		// this code does no formatting of the date itself.
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("doctorID", doctorID);
		paras.put("clinicDate", clinicDate);
		WSResponse wsResponse = invokeService("wsGetDoctorClinicScheduleDetail", paras);
		List<ClinicScheduleDetail> list = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return list;
		}

		list = new ArrayList<ClinicScheduleDetail>();
		// getListValue is given the array class ClinicScheduleDetail[].class because a List's
		// element type is erased at run time and cannot be passed as a class literal.
		list = wsResponse.getListValue(ClinicScheduleDetail[].class);
		return list;
	}

	/**
	 * 获得用户的所有收货地址
	 */
	public List<UserAddress> getAllUserAddress(long userID) {

		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("userID", userID);
		// The user ID is a primitive long, so it is boxed to Long when put in the map. A null
		// result marks a failed call.
		WSResponse wsResponse = invokeService("wsNewGetAllUserAddress", paras);
		List<UserAddress> list = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return list;
		}

		list = wsResponse.getListValue(UserAddress[].class);
		return list;
	}

	/**
	 * 添加收货地址
	 */
	public boolean addUserAddress(UserAddress address) {

		// The returned boolean is the response's isFailed flag, so it is true when the remote call
		// failed. errorMsg is overwritten from the response whether or not the call failed.
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("userAddress", address);
		WSResponse wsResponse = invokeService("wsNewAddUserAddress", paras);
		errorMsg = wsResponse.getErrorMsg();
		return wsResponse.isFailed();
	}

	/**
	 * 更新收货地址
	 */
	public boolean updateUserAddress(UserAddress address) {

		// Same shape as addUserAddress: the whole UserAddress goes under the key userAddress, and
		// the result is true on failure.
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("userAddress", address);
		WSResponse wsResponse = invokeService("wsNewUpdateUserAddress", paras);
		errorMsg = wsResponse.getErrorMsg();
		return wsResponse.isFailed();
	}

	/**
	 * 设置默认收货地址
	 */
	public List<UserAddress> setDefaultAddress(long userAddressID) {

		Map<String, Object> paras = new HashMap<String, Object>();
		// Unlike the other address writes, this one reads back a list of UserAddress objects
		// instead of returning a flag, and it returns null on failure.
		paras.put("userAddressID", userAddressID);
		WSResponse wsResponse = invokeService("wsNewDefaultUserAddress", paras);
		List<UserAddress> list = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return list;
		}

		list = wsResponse.getListValue(UserAddress[].class);
		return list;
	}

	/**
	 * 删除收货地址
	 */
	public boolean deleteUserAddress(long userAddressID) {

		// Only the address ID is sent. As with addUserAddress, the result is true when the call
		// failed, and errorMsg is refreshed either way.
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("userAddressID", userAddressID);
		WSResponse wsResponse = invokeService("wsNewDeleteUserAddress", paras);
		errorMsg = wsResponse.getErrorMsg();
		return wsResponse.isFailed();
	}

	/**
	 * 获取当前套餐
	 */
	public List<CarePackage> GetCarePackageList(long userID) {

		// Only the user ID is sent. A null return marks failure; otherwise the payload is read as
		// a CarePackage array and returned as a list.
		Map<String, Object> paras = new HashMap<>();
		paras.put("userID", userID);
		WSResponse wsResponse = invokeService("wsGetCarePackageList", paras);
		List<CarePackage> list = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return list;
		}

		list = wsResponse.getListValue(CarePackage[].class);
		return list;
	}

	/**
	 * 获取套餐价格
	 */
	public ServicePrice GetCarePackagePrice(long userID) {

		// GetCarePackagePrice and GetClinicPrice differ only in the operation name. Both send just
		// userID and read one ServicePrice, or return null on failure.
		Map<String, Object> paras = new HashMap<>();
		paras.put("userID", userID);
		WSResponse wsResponse = invokeService("wsGetCarePackagePrice", paras);
		ServicePrice servicePrice = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return servicePrice;
		}

		servicePrice = wsResponse.getValue(ServicePrice.class);
		return servicePrice;
	}

	/**
	 * 获取门诊价格
	 */
	public ServicePrice GetClinicPrice(long userID) {

		Map<String, Object> paras = new HashMap<>();
		paras.put("userID", userID);
		WSResponse wsResponse = invokeService("wsGetClinicPrice", paras);
		ServicePrice servicePrice = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return servicePrice;
		}

		servicePrice = wsResponse.getValue(ServicePrice.class);
		return servicePrice;
	}

	/**
	 * 更新套餐
	 */
	public List<CarePackage> UpdateCarePackage(CarePackage carePackage) {
		// The whole CarePackage is sent under the key carePackage, and the response is read back
		// as a list of packages, or null on failure.
		Map<String, Object> paras = new HashMap<>();
		paras.put("carePackage", carePackage);
		WSResponse wsResponse = invokeService("wsUpdateCarePackage", paras);
		List<CarePackage> list = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return list;
		}

		list = wsResponse.getListValue(CarePackage[].class);
		return list;
	}

	/**
	 * 添加套餐
	 */
	public boolean AddCarePackage(CarePackage carePackage) {

		// Returns the isFailed flag like addUserAddress, so true means the response reported a
		// failure.
		Map<String, Object> paras = new HashMap<>();
		paras.put("carePackage", carePackage);
		WSResponse wsResponse = invokeService("wsAddCarePackage", paras);
		errorMsg = wsResponse.getErrorMsg();
		return wsResponse.isFailed();
	}

	/**
	 * 获得当日的医生排班情况
	 */
	public List<DoctorOrder> GetDayScheduleOrder(long userID, Date orderDate) {

		// This method and GetMonthScheduleOrder send the same two keys, userID and orderDate. Only
		// the operation name and the element type read back differ.
		Map<String, Object> paras = new HashMap<>();
		paras.put("userID", userID);
		paras.put("orderDate", orderDate);

		WSResponse wsResponse = invokeService("wsGetDayScheduleOrder", paras);
		List<DoctorOrder> list = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return list;
		}

		list = wsResponse.getListValue(DoctorOrder[].class);
		return list;
	}

	/**
	 * 获得当月某些天医生排班情况,date表示每一天的时间信息
	 */
	public List<Date> GetMonthScheduleOrder(long userID, Date orderDate) {

		Map<String, Object> paras = new HashMap<>();
		paras.put("userID", userID);
		paras.put("orderDate", orderDate);

		WSResponse wsResponse = invokeService("wsGetMonthScheduleOrder", paras);
		List<Date> list = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return list;
		}

		// Elements are read through the Date[].class array type, so each list entry is a
		// java.util.Date.
		list = wsResponse.getListValue(Date[].class);
		return list;
	}

	/**
	 * 预约门诊
	 */
	public boolean DoctorAppointment(Long userID, ServiceType serviceType, Long clinicScheduleDetailID) {

		// serviceType is stored as the enum constant itself, and the boxed IDs may carry null into
		// the map unchecked.
		Map<String, Object> paras = new HashMap<>();
		paras.put("userID", userID);
		paras.put("serviceType", serviceType);
		paras.put("clinicScheduleDetailID", clinicScheduleDetailID);

		WSResponse wsResponse = invokeService("wsDoctorAppointment", paras);
		errorMsg = wsResponse.getErrorMsg();
		// As in the other boolean methods, the value returned is the failure flag, so true means
		// the appointment call failed.
		return wsResponse.isFailed();
	}

	/**
	 * 获取地理位置获取医生列表
	 */
	public List<LocationInfo> getDoctorListByLocation(Double currentLongitude, Double currentLatitude,
			SearchScope searchScope) {

		// The boxed coordinates and the scope enum are stored as objects. The response is read as
		// a LocationInfo array and returned as a list, or null on failure.
		Map<String, Object> paras = new HashMap<>();
		paras.put("currentLongitude", currentLongitude);
		paras.put("currentLatitude", currentLatitude);
		paras.put("searchScope", searchScope);
		WSResponse wsResponse = invokeService("wsGetDoctorListLocation", paras);
		List<LocationInfo> list = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return list;
		}

		list = wsResponse.getListValue(LocationInfo[].class);
		return list;
	}

	/**
	 * 获取即时服务统计
	 */
	public ReturnResult GetInstantServiceStatistics(Long doctorID) {

		Map<String, Object> paras = new HashMap<>();
		paras.put("doctorID", doctorID);

		// The only argument is the doctor ID. On success the payload is read as a single
		// ReturnResult.
		WSResponse wsResponse = invokeService("wsGetInstantServiceStatistics", paras);
		ReturnResult result = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}
		result = new ReturnResult();
		result = wsResponse.getValue(ReturnResult.class);
		return result;
	}

	/**
	 * 获取用户未结算订单
	 */
	public ReturnResult GetUserUnliquidatedDoctorOrder(Long userId, int currentPage) {
		// The order-list methods from here down key the user as userId, while other methods use
		// userID. Changing the casing would change the map handed to invokeService.
		Map<String, Object> paras = new HashMap<>();
		paras.put("userId", userId);
		paras.put("currentPage", currentPage);
		WSResponse wsResponse = invokeService("wsGetUserUnliquidatedDoctorOrder", paras);
		ReturnResult result = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}

		result = wsResponse.getValue(ReturnResult.class);
		return result;
	}

	/**
	 * 获得用户未完成服务类
	 */
	public ReturnResult GetUserUnserviceDoctorOrder(Long userId, int currentPage) {
		// Same request as GetUserUnliquidatedDoctorOrder, with userId and currentPage. Only the
		// operation name differs.
		Map<String, Object> paras = new HashMap<>();
		paras.put("userId", userId);
		paras.put("currentPage", currentPage);
		WSResponse wsResponse = invokeService("wsGetUserUnserviceDoctorOrder", paras);
		ReturnResult result = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}

		result = wsResponse.getValue(ReturnResult.class);
		return result;
	}

	/**
	 * 获得用户未付款类
	 */
	public ReturnResult GetUserUnpayDoctorOrder(Long userId, int currentPage) {
		// Same request shape again; the operation name alone decides which orders are asked for.
		Map<String, Object> paras = new HashMap<>();
		paras.put("userId", userId);
		paras.put("currentPage", currentPage);
		WSResponse wsResponse = invokeService("wsGetUserUnpayDoctorOrder", paras);
		ReturnResult result = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}

		result = wsResponse.getValue(ReturnResult.class);
		return result;

	}

	/**
	 * 获得用户未评价类
	 */
	public ReturnResult GetUserUnEvaluationDoctorOrder(Long userId, int currentPage) {
		// Same userId and currentPage pair, sent to the evaluation-list operation.
		Map<String, Object> paras = new HashMap<>();
		paras.put("userId", userId);
		paras.put("currentPage", currentPage);
		WSResponse wsResponse = invokeService("wsGetUserUnEvaluationDoctorOrder", paras);
		ReturnResult result = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}

		result = wsResponse.getValue(ReturnResult.class);
		return result;

	}

	/**
	 * 获取用户全部订单
	 */
	public ReturnResult GetUserAllDoctorOrder(Long userId, int currentPage) {
		// Same paging request, sent to the all-orders operation. Failure returns null.
		Map<String, Object> paras = new HashMap<>();
		paras.put("userId", userId);
		paras.put("currentPage", currentPage);

		WSResponse wsResponse = invokeService("wsGetUserAllDoctorOrder", paras);
		ReturnResult result = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}

		result = wsResponse.getValue(ReturnResult.class);
		return result;

	}

	/**
	 * 获取全部订单数量
	 */
	public ReturnResult GetUserAllDoctorOrderCount(Long userId) {

		Map<String, Object> paras = new HashMap<>();
		paras.put("userId", userId);
		// Sends only userId, with no page number, to wsGetUserAllUserOrderCount, and reads the
		// answer as a ReturnResult.
		WSResponse wsResponse = invokeService("wsGetUserAllUserOrderCount", paras);
		ReturnResult result = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}
		result = wsResponse.getValue(ReturnResult.class);
		return result;

	}

	/**
	 * 预约人员取消医生服务
	 */
	public boolean NewUserSchedulePatientCancel(Long orderID) {

		// Acts on a whole order by orderID. The return value is isFailed, so it is true on
		// failure, and errorMsg is always overwritten from the response.
		Map<String, Object> paras = new HashMap<>();
		paras.put("orderID", orderID);
		WSResponse wsResponse = invokeService("wsNewUserSchedulePatientCancel", paras);
		errorMsg = wsResponse.getErrorMsg();
		return wsResponse.isFailed();
	}

	/**
	 * 预约患者确认服务完成
	 */
	public boolean NewSchedulePatientConfirm(Long orderID) {

		// Same pattern as the cancel call above: orderID in, failure flag out.
		Map<String, Object> paras = new HashMap<>();
		paras.put("orderID", orderID);
		WSResponse wsResponse = invokeService("wsNewSchedulePatientConfirm", paras);
		errorMsg = wsResponse.getErrorMsg();
		return wsResponse.isFailed();

	}

	/**
	 * 医生服务中，患者确认单项服务完成
	 */
	public ReturnResult SingleDoctorCarePatientConfirm(Long orderDetailID) {

		// The Single methods act on one order detail line through orderDetailID and return a
		// ReturnResult, or null on failure. The All methods further down act on a whole order
		// through orderID and return a failure flag.
		Map<String, Object> paras = new HashMap<>();
		paras.put("orderDetailID", orderDetailID);

		WSResponse wsResponse = invokeService("wsSingleUserDoctorCarePatientConfirm", paras);
		ReturnResult result = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}
		result = wsResponse.getValue(ReturnResult.class);
		return result;

	}

	/**
	 * 医疗服务中，患者确认单项服务完成
	 */
	public ReturnResult SingleMedicalCarePatientConfirm(Long orderDetailID) {

		Map<String, Object> paras = new HashMap<>();
		paras.put("orderDetailID", orderDetailID);

		// Same as the doctor-care confirm, but sent to the medical-care operation.
		WSResponse wsResponse = invokeService("wsSingleUserMedicalCarePatientConfirm", paras);
		ReturnResult result = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}

		result = wsResponse.getValue(ReturnResult.class);
		return result;

	}

	/**
	 * 医生服务中，患者取消单项服务
	 */
	public ReturnResult SingleDoctorCarePatientCancle(Long orderDetailID) {

		Map<String, Object> paras = new HashMap<>();
		paras.put("orderDetailID", orderDetailID);
		// Cancels one detail line. On failure the result is null and errorMsg holds the response's
		// message.
		WSResponse wsResponse = invokeService("wsSingleUserDoctorCarePatientCancel", paras);
		ReturnResult result = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}

		result = wsResponse.getValue(ReturnResult.class);
		return result;

	}

	/**
	 * 医疗服务中，患者取消服务
	 */
	public ReturnResult SingleMedicalCarePatientCancel(Long orderDetailID) {

		Map<String, Object> paras = new HashMap<>();
		paras.put("orderDetailID", orderDetailID);
		// Medical-care counterpart of the single cancel above, with the same null-on-failure rule.
		WSResponse wsResponse = invokeService("wsSingleUserMedicalCarePatientCancel", paras);
		ReturnResult result = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}
		result = wsResponse.getValue(ReturnResult.class);
		return result;

	}

	/**
	 * 医生服务中，开始单项服务
	 */
	public ReturnResult SingleDoctorCareStartService(Long orderDetailID) {

		Map<String, Object> paras = new HashMap<>();
		paras.put("orderDetailID", orderDetailID);

		// orderDetailID goes in, and a ReturnResult or null comes out, as with the other
		// single-item calls.
		WSResponse wsResponse = invokeService("wsSingleUserDoctorCareStartService", paras);
		ReturnResult result = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}

		result = wsResponse.getValue(ReturnResult.class);
		return result;

	}

	/**
	 * 医疗服务中，开始单项服务
	 */
	public ReturnResult SingleMedicalCareStartService(Long orderDetailID) {

		Map<String, Object> paras = new HashMap<>();
		paras.put("orderDetailID", orderDetailID);
		WSResponse wsResponse = invokeService("wsSingleUserMedicalCareStartService", paras);
		// errorMsg is taken from the response before the failure check, so here it is refreshed
		// even when the call succeeds, unlike most value-returning methods.
		errorMsg = wsResponse.getErrorMsg();

		ReturnResult result = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}

		result = wsResponse.getValue(ReturnResult.class);
		return result;

	}

	/**
	 * 医生服务中，患者确认整单服务完成
	 */
	public boolean AllDoctorCarePatientConfirm(Long orderID) {
		// The four All methods differ only in the operation name. Each returns isFailed, so true
		// means the whole-order action failed.
		Map<String, Object> paras = new HashMap<>();
		paras.put("orderID", orderID);

		WSResponse wsResponse = invokeService("wsAllUserDoctorCarePatientConfirm", paras);
		errorMsg = wsResponse.getErrorMsg();
		return wsResponse.isFailed();

	}

	/**
	 * 医疗服务中，患者确认整单服务完成
	 */
	public boolean AllMedicalCarePatientConfirm(Long orderID) {
		Map<String, Object> paras = new HashMap<>();
		paras.put("orderID", orderID);

		WSResponse wsResponse = invokeService("wsAllUserMedicalCarePatientConfirm", paras);
		errorMsg = wsResponse.getErrorMsg();
		return wsResponse.isFailed();

	}

	/**
	 * 患者取消医生服务
	 */
	public boolean AllDoctorCarePatientCancel(Long orderID) {
		Map<String, Object> paras = new HashMap<>();
		paras.put("orderID", orderID);

		WSResponse wsResponse = invokeService("wsAllUserDoctorCarePatientCancel", paras);
		errorMsg = wsResponse.getErrorMsg();
		return wsResponse.isFailed();

	}

	/**
	 * 患者取消医疗服务
	 */
	public boolean AllMedicalCarePatientCancel(Long orderID) {
		Map<String, Object> paras = new HashMap<>();
		paras.put("orderID", orderID);

		// Same as the other All methods; errorMsg is always overwritten, success or not.
		WSResponse wsResponse = invokeService("wsAllUserMedicalCarePatientCancel", paras);
		errorMsg = wsResponse.getErrorMsg();
		return wsResponse.isFailed();

	}

	/**
	 * 获取固定时间段上门服务排期信息
	 */
	public List<DoctorCareAppointment> getDoctorCareFree(Long doctorID, Date startTime, Date endTime) {

		// The window is sent as two separate Dates, startTime and endTime. This code does not
		// check their order or whether either is null.
		Map<String, Object> paras = new HashMap<>();
		paras.put("doctorID", doctorID);
		paras.put("startTime", startTime);
		paras.put("endTime", endTime);
		WSResponse wsResponse = invokeService("wsDoctorCareFree", paras);
		List<DoctorCareAppointment> list = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return list;
		}

		list = wsResponse.getListValue(DoctorCareAppointment[].class);
		return list;
	}

	/**
	 * 获得医生服务时间说明
	 */
	public ReturnResult getdoctorCareTimeDescription(Long doctorID, CareType careType) {
		Map<String, Object> paras = new HashMap<>();
		paras.put("doctorID", doctorID);
		paras.put("careType", careType);
		WSResponse wsResponse = invokeService("wsGetdoctorCareTimeDescription", paras);
		ReturnResult result = null;
		// errorMsg is copied before the failure test, so it is refreshed on success too. The copy
		// inside the if stores the same value again.
		errorMsg = wsResponse.getErrorMsg();
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}

		result = wsResponse.getValue(ReturnResult.class);
		return result;
	}

	/**
	 * 获得用户默认地址
	 */
	public UserAddress getUserDefaultAddress(long userID) {
		Map<String, Object> paras = new HashMap<>();
		paras.put("userID", userID);
		// Reads a single UserAddress rather than a list, and returns null when the call fails.
		WSResponse wsResponse = invokeService("wsGetDefaultUserAddress", paras);
		UserAddress result = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}

		result = wsResponse.getValue(UserAddress.class);
		return result;
	}

	/**
	 * 用户预约自主安排高级服务
	 * 
	 * @return 预约结果，失败时为 null
	 */
	public ReturnResult UserAutonomyCareAppointment(UserAddress userAddress, Long servicePriceID,
			List<CareAppointment> careAppointment) {
		// The CareAppointment list is stored in the map as one value under careAppointment, next
		// to the address object and the price ID.
		Map<String, Object> paras = new HashMap<>();
		paras.put("userAddress", userAddress);
		paras.put("servicePriceID", servicePriceID);
		paras.put("careAppointment", careAppointment);

		WSResponse wsResponse = invokeService("wsUserAutonomyCareAppointment", paras);
		// As in getdoctorCareTimeDescription, errorMsg is set before the failure test, so it
		// reflects this call even on success.
		errorMsg = wsResponse.getErrorMsg();
		ReturnResult result = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}
		result = wsResponse.getValue(ReturnResult.class);
		return result;
	}

	/**
	 * 用户创建门诊订单
	 * 
	 * @return 订单号，失败时为空字符串
	 */
	public String CreateClinicOrder(Long userID, Long clinicScheduleDetailID) {
		Map<String, Object> paras = new HashMap<>();
		paras.put("userID", userID);
		paras.put("clinicScheduleDetailID", clinicScheduleDetailID);

		WSResponse wsResponse = invokeService("wsCreateClinicOrder", paras);
		errorMsg = wsResponse.getErrorMsg();

		// The success value comes from getStrValue. CreateClinicOrderInfo below instead reads
		// through getValue(String.class) and starts from null.
		String result = "";
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}
		result = wsResponse.getStrValue();
		return result;
	}

	/**
	 * 获取云诊列表
	 */
	public List<CloudIcon> GetCloudDoctorIconList(Long doctorID) {
		Map<String, Object> paras = new HashMap<>();
		paras.put("doctorID", doctorID);

		// Keyed by doctorID. The response is read as a CloudIcon array and returned as a list, or
		// null on failure.
		WSResponse wsResponse = invokeService("wsCloudDoctorIconList", paras);
		List<CloudIcon> list = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return list;
		}
		list = wsResponse.getListValue(CloudIcon[].class);
		return list;

	}

	/**
	 * 患者购买云诊项
	 */
	public String CreateCloudOrder(Long userID, Long doctorID, Long cloudIntroductionID, String userRealName,
			String phone) {
		// Five values go into the map, including the real name and phone given by the caller. The
		// call goes to wsCreateCloudQuestion.
		Map<String, Object> paras = new HashMap<>();
		paras.put("userID", userID);
		paras.put("doctorID", doctorID);
		paras.put("cloudIntroductionID", cloudIntroductionID);
		paras.put("userRealName", userRealName);
		paras.put("phone", phone);

		WSResponse wsResponse = invokeService("wsCreateCloudQuestion", paras);
		// errorMsg is set before the check, as in CreateClinicOrder. The result is the getStrValue
		// string, or empty when the call failed.
		errorMsg = wsResponse.getErrorMsg();

		String result = "";
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}

		result = wsResponse.getStrValue();
		return result;
	}

	/**
	 * 返回预约的订单信息
	 */
	public ReturnResult GetCoordinationOrder(Long userID, int currentPage) {
		Map<String, Object> paras = new HashMap<>();
		paras.put("userID", userID);
		paras.put("currentPage", currentPage);

		// Same paging shape as the order lists above, but the user key here is userID with an
		// uppercase ID.
		WSResponse wsResponse = invokeService("wsUserGetCoordinationOrderList", paras);
		ReturnResult result = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}
		result = wsResponse.getValue(ReturnResult.class);
		return result;

	}

	/**
	 * 返回所有的云诊订单信息
	 */
	public ReturnResult GetAllCloudOrder(Long userID, int currentPage) {
		Map<String, Object> paras = new HashMap<>();
		paras.put("userID", userID);
		paras.put("currentPage", currentPage);

		// Same userID and currentPage pair, sent to the cloud-order list operation. Failure
		// returns null.
		WSResponse wsResponse = invokeService("wsUserGetAllCloudOrderList", paras);
		ReturnResult result = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}
		result = wsResponse.getValue(ReturnResult.class);
		return result;

	}

	/**
	 * 云诊订单取消（用户）
	 */
	public boolean CloudOrderPatientCancel(Long orderID) {
		Map<String, Object> paras = new HashMap<>();
		paras.put("orderID", orderID);

		WSResponse wsResponse = invokeService("wsCloudOrderPatientCancel", paras);
		// flag starts false but is always replaced by isFailed, so the result is true when the
		// cancellation failed, as with the other boolean methods.
		boolean flag = false;
		errorMsg = wsResponse.getErrorMsg();
		flag = wsResponse.isFailed();
		return flag;
	}

	/**
	 * 返回订单详情
	 */
	public CloudOrderDetailInfo GetCloudOrderDetail(Long orderID) {
		Map<String, Object> paras = new HashMap<>();
		paras.put("orderID", orderID);

		// Reads one CloudOrderDetailInfo for the order, or returns null with errorMsg set on
		// failure.
		WSResponse wsResponse = invokeService("wsGetCloudOrderDetail", paras);
		CloudOrderDetailInfo result = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}
		result = wsResponse.getValue(CloudOrderDetailInfo.class);
		return result;
	}

	/**
	 * 返回所有详情页需要的数据
	 */
	public CloudIntroductionInfo GetCloudIntroduction(Long cloudIntroductionID) {
		Map<String, Object> paras = new HashMap<>();
		paras.put("cloudIntroductionID", cloudIntroductionID);
		// Only the introduction ID is sent, and the payload is read as one CloudIntroductionInfo.
		WSResponse wsResponse = invokeService("wsUserGetCloudIntroduction", paras);
		CloudIntroductionInfo result = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}
		result = wsResponse.getValue(CloudIntroductionInfo.class);
		return result;
	}

	/**
	 * 获取首页的云诊信息
	 */
	public List<HomeCloudIntroduction> GetAllCloudInfo() {

		// An empty map is sent, so no parameters go from this side. A null return marks failure.
		Map<String, Object> paras = new HashMap<>();
		WSResponse wsResponse = invokeService("wsUserGetAllCloudInfo", paras);
		List<HomeCloudIntroduction> result = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}
		result = wsResponse.getListValue(HomeCloudIntroduction[].class);
		return result;
	}

	/**
	 * 是否可以追问
	 */
	public boolean UserableToCommit(Long orderID) {
		Map<String, Object> paras = new HashMap<>();
		paras.put("orderID", orderID);

		WSResponse wsResponse = invokeService("wsUserAbleToCommit", paras);
		// false is returned both when the call fails and, on success, when the response value is
		// false. Only the failure path sets errorMsg.
		boolean result = false;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return result;
		}

		// getValue(Boolean.class) produces a Boolean that is unboxed into the primitive result.
		result = wsResponse.getValue(Boolean.class);
		return result;
	}

	/**
	 * 获取门诊订单
	 */
	public ClinicOrderDetailForUser getClinicOrderDetail(long orderID) {

		// Takes a primitive long orderID, unlike the cloud order methods that take a boxed Long.
		// It is boxed when put in the map.
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("orderID", orderID);
		WSResponse wsResponse = invokeService("wsUserGetClinicOrderDetail", paras);
		ClinicOrderDetailForUser clinicOrderDetailForUser = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return clinicOrderDetailForUser;
		}
		clinicOrderDetailForUser = wsResponse.getValue(ClinicOrderDetailForUser.class);
		return clinicOrderDetailForUser;
	}

	/**
	 * 创建门诊订单信息，返回订单号，失败时为 null
	 */
	public String CreateClinicOrderInfo(long clinicScheduleDetailID, long userID, String userRealName, String phone) {

		// Sends the schedule detail ID, the user ID and the contact details given by the caller.
		// The code is read through getValue(String.class).
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("clinicScheduleDetailID", clinicScheduleDetailID);
		paras.put("userID", userID);
		paras.put("userRealName", userRealName);
		paras.put("phone", phone);
		WSResponse wsResponse = invokeService("wsCreateClinicOrderInfo", paras);
		String orderCode = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return orderCode;
		}
		orderCode = wsResponse.getValue(String.class);
		return orderCode;
	}

	/**
	 * 获取导诊小知识详情
	 */
	public QuestionRecord GetQuestionRecordDetail(Long questionRecordID) {
		// Looks a QuestionRecord up by its own ID, and returns null with errorMsg set on failure.
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("questionRecordID", questionRecordID);

		WSResponse wsResponse = invokeService("wsUserGetQuestionRecordDetail", paras);
		QuestionRecord record = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return record;
		}
		record = wsResponse.getValue(QuestionRecord.class);
		return record;
	}

	/**
	 * 根据订单ID查询QuestionRecord对象
	 */
	public QuestionRecord GetQuestionRecordDetailByOrderId(Long orderID) {
		// Same lookup as GetQuestionRecordDetail, but keyed by an order ID and sent to a separate
		// operation.
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("orderID", orderID);

		WSResponse wsResponse = invokeService("wsUserGetQuestionRecordDetailByOrderID", paras);
		QuestionRecord record = null;
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return record;
		}
		record = wsResponse.getValue(QuestionRecord.class);
		return record;
	}
}
