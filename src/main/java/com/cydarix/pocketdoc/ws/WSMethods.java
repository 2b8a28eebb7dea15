package com.cydarix.pocketdoc.ws;

/**
 * 远程服务方法名列表
 */
public class WSMethods {

	/**
	 * 测试
	 */
	public static final String test_test = "wsTest";

	/**
	 * 用户退出登录
	 */
	public static final String login_userLogOut = "wsUserLogOut";

	/**
	 * 用户注册
	 */
	public static final String login_userRegister = "wsUserRegister";

	/**
	 * 医生检查
	 */
	public static final String system_doctorChecking = "wsDoctorChecking";

	/**
	 * 获取注册医生列表
	 */
	public static final String system_getRegisterDoctorList = "wsGetRegisterDoctorList";

	/**
	 * 医生注册
	 */
	public static final String login_doctorRegister = "wsDoctorRegister";	

	/**
	 * 验证用户名时设置参数(返回信息)
	 */
	public static final String login_userNameInfo = "wsLogin_userNameInfo";

	/**
	 * 验证用户名(用户名在本系统中是唯一的)
	 */
	public static final String login_userName = "wsLogin_userName";

	/**
	 * 验证信息时设置参数
	 */
	public static final String login_userRegisterInfo = "wsUserRegisterInfo";

	/**
	 * 医生注册时设置参数
	 */
	public static final String login_doctorRegisterInfo = "wsDoctorRegisterInfo";

	/**
	 * 用户统一验证接口
	 */
	public static final String login_token = "wsLogin_Token";

	/**
	 * 修改用户登录密码
	 */
	public static final String login_modifyPassword = "wsModifyPassword";

	/**
	 * 发送重置密码短信
	 */
	public static final String shortMessage_getidentifyingCode = "wsGetidentifyingCode";

	/**
	 * 验证短信验证码
	 */
	public static final String shortMessage_validateIdentifyingCode = "wsValidateIdentifyingCode";

	/**
	 * 重置密码
	 */
	public static final String login_resetPassword = "wsResetPassword";

	/**
	 * 意见反馈
	 */
	public static final String login_feedback = "wsFeedback";
	
    /**
     * 获取系统城市字典
     */
    public static final String login_getSystemCityDictionary="wsGetSystemCityDictionary";
    
    /**
     * 检查版本是否更新
     */
    public static final String login_getSystemUpdateInfo="wsGetSystemUpdateInfo";
    
    /**
     * 检查版本信息，用来更新
     */
    public static final String login_getVersionInfo="wsGetVersionInfo";	

	/**
	 * 用户医生约诊时间
	 */
	public static final String user_getdoctorCareTimeDescription = "wsGetdoctorCareTimeDescription";

	/**
	 * 用户预约医生
	 */
	public static final String user_doctorAppointment = "wsDoctorAppointment";

	/**
	 * 获取用户所有医生预约单(急诊、门诊等)
	 */
	public static final String user_getAllDoctorOrder = "wsGetUserAllDoctorOrder";

	/**
	 * 获取用户所有订单数量
	 */
	public static final String user_getAllUserOrderCount = "wsGetUserAllUserOrderCount";

	/**
	 * 用户获取未评价的医生预约单
	 */
	public static final String user_getUnEvaluationDoctorOrder = "wsGetUserUnEvaluationDoctorOrder";

	/**
	 * 用户获取未付款的医生预约单
	 */
	public static final String user_getUnpayDoctorOrder = "wsGetUserUnpayDoctorOrder";

	/**
	 * 用户获取未服务的医生预约单
	 */
	public static final String user_getUnserviceDoctorOrder = "wsGetUserUnserviceDoctorOrder";

	/**
	 * 用户获取未结清的医生预约单
	 */
	public static final String user_getUnliquidatedDoctorOrder = "wsGetUserUnliquidatedDoctorOrder";

	/**
	 * 用户获取个人即时服务统计
	 */
	public static final String user_getInstantServiceStatistics = "wsGetInstantServiceStatistics";

	/**
	 * 获取所有地址
	 */
	public static final String user_getAllUserAddress = "wsGetAllUserAddress";

	/**
	 * 设置用户默认地址
	 */
	public static final String user_defaultUserAddress = "wsDefaultUserAddress";

	/**
	 * 获取用户默认地址
	 */
	public static final String user_getDefaultUserAddress = "wsGetDefaultUserAddress";

	/**
	 * 新增用户地址(自己的地址)
	 */
	public static final String user_addUserAddress = "wsAddUserAddress";

	/**
	 * 删除用户地址
	 */
	public static final String user_deleteUserAddress = "wsDeleteUserAddress";

	/**
	 * 更新用户地址
	 */
	public static final String user_updateUserAddress = "wsUpdateUserAddress";
	/**
	 * 上门服务获取所有地址
	 */
	public static final String user_getNewAllUserAddress = "wsNewGetAllUserAddress";

	/**
	 * 上门服务获取用户默认地址
	 */
	public static final String user_newDefaultUserAddress = "wsNewDefaultUserAddress";

	/**
	 * 上门服务新增用户地址(自己的地址)
	 */
	public static final String user_newAddUserAddress = "wsNewAddUserAddress";

	/**
	 * 上门服务删除用户地址
	 */
	public static final String user_newDeleteUserAddress = "wsNewDeleteUserAddress";

	/**
	 * 上门服务更新用户地址
	 */
	public static final String user_newUpdateUserAddress = "wsNewUpdateUserAddress";
	/**
	 * 根据经纬度获取医生列表(地图显示)
	 */
	public static final String user_getDoctorListLocation = "wsGetDoctorListLocation";

	/**
	 * 根据症状，地区类型(急诊、门诊)，服务类型，搜索医生列表(例如：牙疼)
	 */
	public static final String user_getDoctorList = "wsGetDoctorList";

	/**
	 * 获取一天预约单(门诊、24小时急诊、即刻急诊、小时顺诊)
	 */
	public static final String user_getDayScheduleOrder = "wsGetDayScheduleOrder";

	/**
	 * 根据日期获取某天预约单
	 */
	public static final String user_getMonthScheduleOrder = "wsGetMonthScheduleOrder";

	/**
	 * 用户获取医生门诊排班详情
	 */
	public static final String user_getDoctorClinicScheduleDetail = "wsGetDoctorClinicScheduleDetail";

	/**
	 * 获取自主服务默认价格
	 */
	public static final String user_getCarePackagePrice = "wsGetCarePackagePrice";

	/**
	 * 获取套餐列表
	 */
	public static final String user_getCarePackageList = "wsGetCarePackageList";

	/**
	 * 新增套餐(文字)
	 */
	public static final String user_addCarePackage = "wsAddCarePackage";

	/**
	 * 更新套餐(文字)
	 */
	public static final String user_updateCarePackage = "wsUpdateCarePackage";

	/**
	 * 用户上门自主服务预约
	 */
	public static final String user_autonomyCareAppointment = "wsUserAutonomyCareAppointment";
	
	/**
	 * 用户上门自主服务预约(新)
	 */
	public static final String user_docScheduleCareAppointment = "wsUserdocScheduleAutonomyCareAppointment";

	/**
	 * 配置支付确认信息
	 */
	public static final String user_acceptPayment = "wsAcceptPayment";

	/**
	 * 病人确认医生预约单
	 */
	public static final String user_singleDoctorCarePatientConfirm = "wsSingleUserDoctorCarePatientConfirm";

	/**
	 * 病人取消医生预约单
	 */
	public static final String user_singleDoctorCarePatientCancel = "wsSingleUserDoctorCarePatientCancel";

	/**
	 * 开始服务
	 */
	public static final String user_singleDoctorCareStartService = "wsSingleUserDoctorCareStartService";

	/**
	 * 病人确认药品预约单
	 */
	public static final String user_singleMedicalCarePatientConfirm = "wsSingleUserMedicalCarePatientConfirm";

	/**
	 * 病人取消药品预约单
	 */
	public static final String user_singleMedicalCarePatientCancel = "wsSingleUserMedicalCarePatientCancel";

	/**
	 * 开始服务
	 */
	public static final String user_singleMedicalCareStartService = "wsSingleUserMedicalCareStartService";

	/**
	 * 病人确认完成服务(所有模块)
	 */
	public static final String user_allDoctorCarePatientConfirm = "wsAllUserDoctorCarePatientConfirm";

	/**
	 * 病人确认完成护理服务(所有模块)
	 */
	public static final String user_allMedicalCarePatientConfirm = "wsAllUserMedicalCarePatientConfirm";
	
	/**
	 * 即诊订单-病人确认下单
	 */
	public static final String user_newSchedulePatientConfirm = "wsNewSchedulePatientConfirm";
	/**
	 * 即诊预约单-病人申请取消
	 */
	public static final String user_newSchedulePatientCancel = "wsNewUserSchedulePatientCancel";
	/**
	 * 顺诊订单-病人联系人工客服
	 */
	public static final String user_schedulingPatientContactCustomerService = "wsUserSchedulingPatientContactCustomerService";
	/**
	 * 顺诊订单预约-病人取消预约单
	 */
	public static final String user_schedulingCancelOrder = "wsUserSchedulingCancelOrder";
	/**
	 * 顺诊预约-病人确认预约单
	 */
	public static final String user_schedulingAppointmentDoctor = "wsSchedulingAppointmentDoctor";
	/**
	 * 顺诊预约-病人确认服务完成
	 */
	public static final String user_schedulingPatientConfirm = "wsSchedulingPatientConfirm";

	/**
	 * 病人取消存在的预约单(所有模块)
	 */
	public static final String user_allDoctorCarePatientCancel = "wsAllUserDoctorCarePatientCancel";

	/**
	 * 病人取消存在的护理预约单(所有模块)
	 */
	public static final String user_allMedicalCarePatientCancel = "wsAllUserMedicalCarePatientCancel";

	/**
	 * 医生接受预约
	 */
	public static final String user_doctorCareFree = "wsDoctorCareFree";

	/**
	 * 医生自主服务预约
	 */
	public static final String doctor_dayPackageAppointment = "wsDoctorDayPackageAppointment";
	
	/****************************************************************************************/
	/**
	 * 获取门诊价格
	 */
	public static final String user_getClinicPrice = "wsGetClinicPrice";
	/**
	 * 获取门诊价格信息(新)
	 */
	public static final String user_createClinicOrderInfo = "wsCreateClinicOrderInfo";

	/**
	 * 创建门诊订单
	 */
	public static final String user_CreateClinicOrder = "wsCreateClinicOrder";

	/**
	 * 获取所有客服人员
	 */
	public static final String cs_getAllCSStaffs = "csGetAllCSStaffs";
	
	/**
	 * 客服获取ChatId
	 */
	public static final String cs_getChatUserInfo = "csGetChatUserInfo";

	/**
	 * 医生 门诊 首页统计
	 */
	public static final String doctor_getHomePageClinicInfo = "wsGetHomePageClinicInfo";

	/**
	 * 医生 门诊订单 未服务/已完成/未确认/全部的订单 查询
	 */
	public static final String doctor_getClinicAllOrder = "wsGetClinicAllOrder";

	/**
	 * 医生 门诊未服务的订单 查询
	 */
	public static final String doctor_getClinicUnserviceOrder = "wsGetClinicUnserviceOrder";

	/**
	 * 医生 门诊未确认的订单 查询
	 */
	public static final String doctor_getClinicUnconfirmOrder = "wsGetClinicUnconfirmOrder";

	/**
	 * 医生 门诊定时提醒的订单信息 根据OrderID查询
	 */
	public static final String doctor_getClinicOrderInfo = "wsGetClinicOrderInfo";

	/**
	 * 医生 门诊定时提醒的订单详细信息 根据OrderID查询
	 */
	public static final String doctor_getClinicOrderDetail = "wsGetClinicOrderDetail";

	/**
	 * 用户 门诊定时提醒的订单详细信息 根据OrderID查询
	 */
	public static final String user_getClinicOrderDetail = "wsUserGetClinicOrderDetail";

	/**
	 * 医生 门诊定时提醒的订单 确认服务
	 */
	public static final String doctor_newScheduleDoctorComplete = "wsNewSchedulingDoctorComplete";
    /**
     * 医生即诊订单取消
     */
	public static final String doctor_newScheduleCancelOrder = "wsNewDoctorScheduleCancelOrder";
	/**
	 * 医生 门诊订单 历史预约单/未确认预约单    右下角为 取消预约单按钮
	 */
	public static final String doctor_schedulingCancelOrder = "wsDoctorSchedulingCancelOrder";

	/**
	 * 医生 门诊订单 确认预约单时联系客服
	 */
	public static final String doctor_schedulingDoctorContactCustomerService = "wsDoctorSchedulingDoctorContactCustomerService";

	/**
	 * 医生 门诊订单 医生终止服务
	 */
	public static final String doctor_schedulingDoctorComplete = "wsSchedulingDoctorComplete";

	/**
	 * 新增门诊时间
	 */
	public static final String doctor_addClinicSchedule = "wsAddClinicSchedule";

	/**
	 * 查询门诊排班
	 */
	public static final String doctor_getClinicSchedule = "wsGetClinicSchedule";

	/**
	 * 删除一天的时间
	 */
	public static final String doctor_deleteClinicSchedule = "wsDeleteClinicSchedule";

	/**
	 * 获取一个预约时间点的详细信息
	 */
	public static final String doctor_getClinicScheduleDetail = "wsGetClinicScheduleDetail";
	
	/**
	 * 获取即诊时间信息
	 */
	public static final String doctor_getNewClinicScheduleDetail = "wsGetNewClinicScheduleDetail";

	/**
	 * 删除一个预约时间点的详细信息
	 */
	public static final String doctor_deleteClinicScheduleDetail = "wsDeleteClinicScheduleDetail";

	/**
	 * 获取用户个人信息，用,分割，日数组
	 */
	public static final String doctor_getDailyChart = "wsGetDailyChart";

	/**
	 * 获取用户个人信息，用,分割，月数组
	 */
	public static final String doctor_getMonthlyChart = "wsGetMonthlyChart";
	/**
	 * 获取用户个人信息，用,分割，日数组
	 */
	public static final String doctor_getNewDailyChart = "wsGetNewDailyChart";

	/**
	 * 获取用户个人信息，用,分割，月数组
	 */
	public static final String doctor_getNewMonthlyChart = "wsGetNewMonthlyChart";
	/**
	 * 获取图表，年
	 */
	public static final String doctor_getYearlyChart = "wsGetYearlyChart";
	/**
	 * 获取图表，年
	 */
	public static final String doctor_getNewYearlyChart = "wsGetNewYearlyChart";
	
	/**
	 * 获取用户服务人群留言年龄统计
	 */
	public static final String doctor_getPeopleStatistics = "wsGetPeopleStatistics";

	/**
	 * 获取医学做菜信息列表
	 */
	public static final String medicinalDish_getMedicinalDishList = "wsGetMedicinalDishList";

	/**
	 * 获取列表点击医学做菜详情
	 */
	public static final String medicinalDish_getMedicinalDishDetailList = "wsGetMedicinalDishDetailList";

	/**
	 * 获取药膳介绍
	 */
	public static final String medicinalDish_getMedicinalDishIntroduction = "wsGetMedicinalDishIntroduction";

	/**
	 * 获取药膳介绍信息
	 */
	public static final String medicinalDish_getMedicinalDishIntroductionInfo = "wsGetMedicinalDishIntroductionInfo";

	/**
	 * 添加做菜评论信息
	 */
	public static final String medicinalDish_addMedicinalDishEvaluation = "wsAddMedicinalDishEvaluation";

	/**
	 * 获取做菜详细信息
	 */
	public static final String medicinalDish_getMedicinalDishEvaluationDetail = "wsGetMedicinalDishEvaluationDetail";

	/**
	 * 根据orderID获取做菜评论信息
	 */
	public static final String medicinalDish_getMedicinalDishEvaluationByOrderID = "wsGetMedicinalDishEvaluationByOrderID";

	/**
	 * 根据dishID获取做菜评论信息
	 */
	public static final String medicinalDish_getMedicinalDishEvaluationByDishID = "wsGetMedicinalDishEvaluationByDishID";

	/**
	 * 修改做菜评论信息
	 */
	public static final String medicinalDish_updateMedicinalDishEvaluation = "wsUpdateMedicinalDishEvaluation";

	/**
	 * 获取个人所有地址
	 */
	public static final String doctor_getAllServiceAddress = "wsGetAllServiceAddress";

	/// <summary>
	/// 获取默认地址
	/// </summary>
	public static final String doctor_defaultServiceAddress = "wsDefaultServiceAddress";

	/// <summary>
	/// 添加医生服务地址
	/// </summary>
	public static final String doctor_addServiceAddress = "wsAddServiceAddress";

	/// <summary>
	/// 更新医生服务地址
	/// </summary>
	public static final String doctor_updateServiceAddress = "wsUpdateServiceAddress";

	/// <summary>
	/// 删除医生服务地址
	/// </summary>
	public static final String doctor_deleteServiceAddress = "wsDeleteServiceAddress";

	/// <summary>
	/// 获取医生所有护理服务地址
	/// </summary>
	public static final String doctor_getAllCareServiceAddress = "wsGetAllCareServiceAddress";

	/// <summary>
	/// 护理服务默认地址
	/// </summary>
	public static final String doctor_defaultCareServiceAddress = "wsDefaultCareServiceAddress";

	/// <summary>
	/// 添加护理服务地址
	/// </summary>
	public static final String doctor_addCareServiceAddress = "wsAddCareServiceAddress";

	/// <summary>
	/// 更新护理服务地址
	/// </summary>
	public static final String doctor_updateCareServiceAddress = "wsUpdateCareServiceAddress";

	/// <summary>
	/// 删除护理服务地址
	/// </summary>
	public static final String doctor_deleteCareServiceAddress = "wsDeleteCareServiceAddress";

	/**
	 * 获取医生上门服务的卖菜费用
	 */
	public static final String doctor_getAllServicePrice = "wsGetAllServicePrice";

	/**
	 * 更新医生上门服务的买菜费用
	 */
	public static final String doctor_updateAllServicePrice = "wsUpdateAllServicePrice";

	/**
	 * 医生设置一次用药可供用户选择的服药时间
	 */
	public static final String doctor_setDoctorCareTime = "wsSetDoctorCareTime";

	/**
	 * 新增药膳订单
	 */
	public static final String medicinalDish_addMedicinalDishOrder = "wsAddMedicinalDishOrder";

	/**
	 * 根据orderID获取订单情况(购买、评论、付款状态)
	 */
	public static final String medicinalDish_getMedicinalDishOrderInfo = "wsGetMedicinalDishOrderInfo";

	/// <summary>
	/// 根据订单编号GetUserID得到待付款订单
	/// </summary>
	public static final String medicinalDish_getUnPayMedicinalDishOrderInfo = "wsGetUnPayMedicinalDishOrderInfo";

	/// <summary>
	/// 根据订单编号GetUserID得到待收货订单
	/// </summary>
	public static final String medicinalDish_getUnReceiptMedicinalDishOrderInfo = "wsGetUnReceiptMedicinalDishOrderInfo";

	/// <summary>
	/// 根据订单编号GetUserID得到待评价订单
	/// </summary>
	public static final String medicinalDish_getUnEvaluationMedicinalDishOrderInfo = "wsGetUnEvaluationMedicinalDishOrderInfo";

	/// <summary>
	/// 移除购物车信息
	/// </summary>
	public static final String medicinalDish_deleteShoppingCart = "wsDeleteShoppingCart";

	/// <summary>
	/// 修改购物车信息
	/// </summary>
	public static final String medicinalDish_modifyShoppingCart = "wsModifyShoppingCart";

	/// <summary>
	/// 获取用户购物车信息列表
	/// </summary>
	public static final String medicinalDish_getShoppingCartInfoList = "wsGetShoppingCartInfoList";

	/// <summary>
	/// 添加购物车信息
	/// </summary>
	public static final String medicinalDish_addShoppingCart = "wsAddShoppingCart";

	/// <summary>
	/// 收货
	/// </summary>
	public static final String medicinalDish_receiptMedicinalDish = "wsReceiptMedicinalDish";

	/// <summary>
	/// 退货
	/// </summary>
	public static final String medicinalDish_returnMedicinalDish = "wsReturnMedicinalDish";

	/// <summary>
	/// 删除订单
	/// </summary>
	public static final String medicinalDish_deleteMedicinalDishOrder = "wsDeleteMedicinalDishOrder";

	/**
	 * 根据订单编号GetUserID得到已完成订单
	 */
	public static final String medicinalDish_completedReturn = "wsCompletedReturn";

	/**
	 * 联系在线客服
	 */
	public static final String medicinalDish_contactCustomerService = "wsContactCustomerService";

	/**
	 * 获取我的云服务信息
	 */
	public static final String user_getAllCloudInfo = "wsUserGetAllCloudInfo";

	/**
	 * 获取我的云服务数量
	 */
	public static final String user_getAllCloudOrderList = "wsUserGetAllCloudOrderList";

	/**
	 * 根据分页来获取我的云服务信息
	 */
	public static final String user_getAllCloudOrder = "wsUserGetAllCloudOrder";

	/**
	 * 获取个人云服务详细信息
	 */
	public static final String user_getCloudIntroduction = "wsUserGetCloudIntroduction";

	/**
	 * 获取云订单详情
	 */
	public static final String user_getCloudOrderDetail = "wsGetCloudOrderDetail";

	/**
	 * 病人取消云订单
	 */
	public static final String user_cloudOrderPatientCancel = "wsCloudOrderPatientCancel";

	/**
	 * 获取我的协同会诊信息
	 */
	public static final String user_getCoordinationOrderList = "wsUserGetCoordinationOrderList";

	/**
	 * 根据分页来获取我的协同会诊信息
	 */
	public static final String user_getCoordinationOrder = "wsUserGetCoordinationOrder";

	/**
	 * 根据协同会诊分页来获取我的协同会诊信息
	 */
	public static final String user_getQuestionRecordDetail = "wsUserGetQuestionRecordDetail";

	/**
	 * 根据OrderID获取协同会诊问题记录详情
	 */
	public static final String user_getQuestionRecordDetailByOrderID = "wsUserGetQuestionRecordDetailByOrderID";

	/**
	 * 医生获取全部协同会诊
	 */
	public static final String coordinationCloud_getCoordinationCloudOrder = "wsGetCoordinationCloudOrder";

	/**
	 * 医生获取全部协同会诊的信息
	 */
	public static final String coordinationCloud_getCoordinationCloudOrderInfo = "wsGetCoordinationCloudOrderInfo";

	/**
	 * 医生获取协同云单详情
	 */
	public static final String coordinationCloud_getCoordinationCloudOrderDetail = "wsGetCoordinationCloudOrderDetail";

	/**
	 * 医生获取协同会诊患者状态统计
	 */
	public static final String coordinationCloud_getCloudOrderStateList = "wsGetCloudOrderStateList";

	/**
	 * 医生后台获取所有云订单信息
	 */
	public static final String coordinationCloud_getAllCloudOrder = "wsGetAllCloudOrder";

	/**
	 * 医生后台获取所有云订单信息
	 */
	public static final String coordinationCloud_getAllCloudOrderInfo = "wsGetAllCloudOrderInfo";

	/**
	 * 医生后台获取云服务详情
	 */
	public static final String coordinationCloud_getCloudIntroduction = "wsGetCloudIntroduction";

	/**
	 * 医生后台获取云服务详情列表
	 */
	public static final String coordinationCloud_getCloudIntroductionList = "wsGetCloudIntroductionList";

	/**
	 * 医生后台搜索云服务详情
	 */
	public static final String coordinationCloud_searchCloudIntroduction = "wsSearchCloudIntroduction";

	/**
	 * 医生后台搜索云服务详情列表
	 */
	public static final String coordinationCloud_searchCloudIntroductionList = "wsSearchCloudIntroductionList";

	/**
	 * 医生后台获取云订单会诊意见
	 */
	public static final String coordinationCloud_getCloudOrderDoctorConclusion = "wsGetCloudOrderDoctorConclusion";

	/**
	 * 医生后台获取云订单主任医生会诊意见
	 */
	public static final String coordinationCloud_getCloudOrderLeaConclusion = "wsGetCloudOrderLeaConclusion";

	/**
	 * 医生后台获取云订单牵头医生会诊意见
	 */
	public static final String coordinationCloud_getCloudOrderLeadConclusion = "wsGetCloudOrderLeadConclusion";

	/**
	 * 医生后台获取所有云订单留言信息
	 */
	public static final String coordinationCloud_getCloudOrderWordsDescription = "wsGetCloudOrderWordsDescription";

	/**
	 * 医生后台获取云订单全部留言
	 */
	public static final String coordinationCloud_getCloudOrderDetailPramByOrderID = "wsGetCloudOrderDetailPramByOrderID";

	/**
	 * 医生后台医生普通会诊留言
	 */
	public static final String coordinationCloud_cloudOrderLeadConclusion = "wsCloudOrderLeadConclusion";

	/**
	 * 医生后台主任医生会诊意见
	 */
	public static final String coordinationCloud_cloudOrderLeaConclusion = "wsCloudOrderLeaConclusion";

	/**
	 * 医生后台主任医生会诊留言
	 */
	public static final String coordinationCloud_cloudOrderSetConclusion = "wsCloudOrderSetConclusion";

	/**
	 * 医生后台设置云订单留言
	 */
	public static final String coordinationCloud_cloudOrderSetWordsDescription = "wsCloudOrderSetWordsDescription";

	/**
	 * 医生后台接受会诊
	 */
	public static final String coordinationCloud_cloudOrderLeadAccept = "wsCloudOrderLeadAccept";

	/**
	 * 医生后台主任医生取消会诊
	 */
	public static final String coordinationCloud_cloudOrderLeadCancel = "wsCloudOrderLeadCancel";

	/**
	 * 医生后台医生取消会诊
	 */
	public static final String coordinationCloud_cloudOrderDoctorCancel = "wsCloudOrderDoctorCancel";

	/**
	 * 申请加入云服务
	 */
	public static final String coordinationCloud_applyJoinCloud = "wsApplyJoinCloud";

	/**
	 * 获取云计算留言
	 */
	public static final String coordinationCloud_getQuestionRecord = "wsGetQuestionRecord";

	/**
	 * 获取在线提交患者云单
	 */
	public static final String coordinationCloud_getLeaSubmitOrder = "wsGetLeaSubmitOrder";

	/**
	 * 获取患者提交的图片
	 */
	public static final String coordinationCloud_getPatientSubmitPicture = "wsGetPatientSubmitPicture";

	/**
	 * 主任医生在线提交患者
	 */
	public static final String coordinationCloud_LeaSubmitQuestion = "wsLeaSubmitQuestion";

	/**
	 * 判断主任医生是否可以预约
	 */
	public static final String coordinationCloud_ableToCommit = "wsLeaAbleToCommit";

	/**
	 * 获取协同会诊问题Q记录
	 */
	public static final String coordinationCloud_getCoordinationQuestionPrice = "wsGetCoordinationQuestionPrice";

	/**
	 * 创建云问题
	 */
	public static final String user_createCloudQuestion = "wsCreateCloudQuestion";

	/**
	 * 协同会诊创建订单ID后使用
	 */
	public static final String user_ableToCommit = "wsUserAbleToCommit";

	/**
	 * 根据症状，地区类型(急诊、门诊)，服务类型，搜索医生列表带有用户选中的医生
	 */
	public static final String user_getDoctorIntroduction = "wsGetDoctorIntroduction";

	/**
	 * 获取云服务医生头像列表
	 */
	public static final String user_getCloudDoctorIconList = "wsCloudDoctorIconList";

	/**
	 * 获取医生的详情信息
	 */
	public static final String doctor_getDoctorIntroduction = "wsGetDoctorIntroduction";

	/**
	 * 修改医生的详情信息
	 */
	public static final String doctor_updateDoctorIntroduction = "wsUpdateDoctorIntroduction";

	/**
	 * 新增医生评价
	 */
	public static final String doctor_addDoctorEvaluation = "wsAddDoctorEvaluation";

	/**
	 * 修改医生评价
	 */
	public static final String doctor_modifyDoctorEvaluation = "wsModifyDoctorEvaluation";

	/**
	 * 医生获取医生评价
	 */
	public static final String doctor_doctorGetDoctorEvaluation = "wsDoctorGetDoctorEvaluation";

	/**
	 * 用户获取医生评价
	 */
	public static final String doctor_userGetDoctorEvaluation = "wsUserGetDoctorEvaluation";

	/**
	 * 获取医生全部评价
	 */
	public static final String doctor_getAllDoctorEvaluation = "wsGetAllDoctorEvaluation";

	/**
	 * 获取医生评价详情
	 */
	public static final String doctor_getDoctorEvaluationDetail = "wsGetDoctorEvaluationDetail";

	/**
	 * 获取医生评价数量
	 */
	public static final String doctor_getDoctorEvaluationQuantity = "wsGetDoctorEvaluationQuantity";

	/**
	 * 获取全部住院病人
	 */
	public static final String doctor_getDoctorCareList = "wsGetDoctorCareList";

	/**
	 * 获取护理详情
	 */
	public static final String doctor_getNewCareDetail = "wsGetNewCareDetail";

	/**
	 * 获取护理详情列表
	 */
	public static final String doctor_getNewCareDetailList = "wsGetNewCareDetailList";

	/**
	 * 获取全部护理价格C
	 */
	public static final String doctor_getCareDateConfig = "wsDoctorGetCareDateConfig";

	/**
	 * 新增护理服务价格
	 */
	public static final String doctor_setCareDateConfig = "wsDoctorSetCareDateConfig";

	/**
	 * 获取护理即时服务开关状态
	 */
	public static final String doctor_getCareSwitchState = "wsDoctorGetCareSwitchState";

	/**
	 * 设置护理即时服务开关状态
	 */
	public static final String doctor_setCareSwitchState = "wsDoctorSetCareSwitchState";

	/**
	 * 开启即时服务
	 */
	public static final String doctor_instantServiceOn = "wsInstantServiceOn";

	/**
	 * 关闭即时服务
	 */
	public static final String doctor_instantServiceOff = "wsInstantServiceOff";

	/**
	 * 获取护理预约服务
	 */
	public static final String doctor_getCareAppointment = "wsDoctorGetCareAppointment";

	/**
	 * 护理预约服务接单
	 */
	public static final String doctor_acceptCareAppointment = "wsDoctorAcceptCareAppointment";

	/**
	 * 护理预约服务拒单
	 */
	public static final String doctor_refuseCareAppointment = "wsDoctorRefuseCareAppointment";

	/**
	 * 医生呼叫用户
	 */
	public static final String doctor_callUser = "wsDoctorCallUser";

	/**
	 * 医生呼叫订单用户
	 */
	public static final String doctor_callOrderUser = "wsDoctorCallOrderUser";

	/**
	 * 医生查询护理服务公里数
	 */
	public static final String doctor_getServiceKilometre = "wsDoctorGetServiceKilometre";

	/**
	 * 医生护理服务公里数设置
	 */
	public static final String doctor_setServiceKilometre = "wsDoctorSetServiceKilometre";

	/**
	 * 获取科室
	 */
	public static final String doctor_getDepartment = "wsGetDepartment";

	/**
	 * 单科室-加载医生处理所有订单
	 */
	public static final String doctor_singleDoctorCareDoctorComplete = "wsSingleDoctorDoctorCareDoctorComplete";

	/**
	 * 单科室-取消或则拒绝订单
	 */
	public static final String doctor_singleDoctorCareCancelOrder = "wsSingleDoctorDoctorCareCancelOrder";

	/**
	 * 多科室-加载医生处理所有订单
	 */
	public static final String doctor_allDoctorCareDoctorComplete = "wsAllDoctorDoctorCareDoctorComplete";

	/**
	 * 多科室-加载医生取消订单
	 */
	public static final String doctor_allDoctorCareDoctorsRefused = "wsAllDoctorDoctorCareDoctorsRefused";

	/**
	 * 多科室-加载医生同意订单
	 */
	public static final String doctor_allDoctorCareDoctorConfirm = "wsAllDoctorDoctorCareDoctorConfirm";

	/**
	 * 多科室-调度医生取消订单
	 */
	public static final String doctor_allDoctorCareCancelOrder = "wsAllDoctorDoctorCareCancelOrder";

	/**
	 * 单科诊室-护士处理所有订单
	 */
	public static final String doctor_singleMedicalCareDoctorComplete = "wsSingleMedicalCareDoctorCareDoctorComplete";

	/**
	 * 单科诊室-护士取消或则拒绝订单
	 */
	public static final String doctor_singleMedicalCareCancelOrder = "wsSingleMedicalCareDoctorCareCancelOrder";

	/**
	 * 多科诊室-护士处理所有订单
	 */
	public static final String doctor_allMedicalCareDoctorComplete = "wsAllDoctorMedicalCareDoctorCareDoctorComplete";

	/**
	 * 多科诊室-护士取消订单
	 */
	public static final String doctor_allMedicalCareDoctorsRefused = "wsAllDoctorMedicalCareDoctorCareDoctorsRefused";

	/**
	 * 多科诊室-护士同意订单
	 */
	public static final String doctor_allMedicalCareDoctorConfirm = "wsAllDoctorMedicalCareDoctorCareDoctorConfirm";

	/**
	 * 多科诊室-护士取消订单
	 */
	public static final String doctor_allMedicalCareCancelOrder = "wsAllMedicalCareDoctorCareCancelOrder";

	/**
	 * 文件服务器上传文件
	 */
	public static final String file_uploadFile = "wsUploadFile";

	/**
	 * 根据FileID得到对应的文件路径（URL）
	 */
	public static final String file_getFile = "wsGetFile";

	/**
	 * 删除文件
	 */
	public static final String file_deleteFile = "wsDeleteFile";

	/**
	 * 上传图片
	 */
	public static final String picture_uploadPicture = "wsUploadPicture";

	/**
	 * 根据图片编号获取图片
	 */
	public static final String picture_getPicture = "wsGetPicture";

	/**
	 * 根据模块取得图片集合
	 */
	public static final String picture_getPictureByModel = "wsGetPictureByModel";

	/**
	 * 删除图片
	 */
	public static final String picture_deletePicture = "wsDeletePicture";
	
	/**
	 * 医生后台获取订单信息
	 */
	public static final String doctor_getDoctorOrder="wsGetDoctorOrder";
	/**
	 * 医生后台获取订单详情
	 */
	public static final String doctor_getDoctorOrderDetail="wsGetDoctorOrderDetail";
	/**
	 * 医生后台获取所有订单信息
	 */
	public static final String doctor_getAllDoctorOrder="wsGetDoctorAllDoctorOrder";
	/**
	 * 医生后台获取已完成及其他所有订单信息
	 */
	public static final String doctor_getAllDoctorOrderCount="wsGetDoctorAllDoctorOrderCount";	
	/**
	 * 医生后台获取全部未确认(即将服务的)订单信息
	 */
	public static final String doctor_getUnconfirmDoctorOrder="wsGetDoctorUnconfirmDoctorOrder";
	/**
	 * 医生后台获取全部未服务的(进行中订单)订单信息
	 */
	public static final String doctor_getUnserviceDoctorOrder="wsGetDoctorUnserviceDoctorOrder";
	/**
	 * 修改医生护理时间
	 */
	public static final String doctor_modifyDoctorCareTime="wsModifyDoctorCareTime";
	/**
	 * 注册离线推送
	 */
	public static final String push_registerDevice="wsRegisterDevice";
	/**
	 * 注销离线推送
	 */
	public static final String push_unregisterDevice="wsUnRegisterDevice";
	/**
	 * 获取订单简要信息
	 */
	public static final String doctor_orderSimplifyInfo="wsGetOrderSimplifyInfo";
	
	
	/**
	 * 获取历史消息
	 */
	public static final String cs_getHistoryMessage="csGetHistoryMessage";
	/**
	 * 获取订单历史消息
	 */
	public static final String cs_getOrderHistoryMessage="csGetOrderHistoryMessage";
	/**
	 * 收到信息，已经被消费，和服务端保持同步
	 */
	public static final String cs_markAsReceived="csMarkAsReceived";
	/**
	 * 客户端发送消息基础方法
	 */
	public static final String cs_sendMessage="csSendMessage";
	/**
	 * 客户端接受消息基础方法
	 */
	public static final String cs_receiveMessage="csReceiveMessage";
	/**
	 * 客户端接受消息基础方法
	 */
	public static final String cs_receiveOrderMessage="csReceiveOrderMessage";
	/**
	 * 客户端接受消息基础方法
	 */
	public static final String cs_receiveSpecifiedSendUserMessage="csReceiveSpecifiedSendUserMessage";
	
	/**
	 * 支付宝签名方法
	 */
	public static final String aliPay_signature="wsAliPaySignature";
	 /**
	  * 支付宝付款后返回接口
	  */
	public static final String aliPay_payReturnResult="wsAliPayPayReturnResult";
	 /**
	  * 微信签名
	  */
	public static final String wx_signature="wsWXSignature";
	 /**
	  * 微信付款后返回接口
	  */
	public static final String wx_payReturnResult="wsWXPayReturnResult";
	 /**
	  * 银联签名
	  */
	public static final String unionPay_signature="wsUnionPaySignature";
	 /**
	  * 银联付款后返回接口
	  */
	public static final String unionPay_returnResult="wsUnionPayReturnResult";
	 
	// 通联支付签名接口
	public static final String allInPay_signature = "wsAllInPaySignature";

	// 通联支付异步回调接口（ios调用）
	public static final String allInPay_iosPayReturnResult = "wsAllInPayIosPayReturnResult";

	// 通联支付异步回调接口（android调用）
	public static final String allInPay_androidPayReturnResult = "wsAllInPayAndroidPayReturnResult";
   
	/**
	 * 我行我薪-获取钱包余额
	 */
	public static final String wallet_getWalletBalance="wsWalletGetWalletBalance";	
	/**
	 * 绑定银行卡
	 */
	public static final String wallet_bindingCard="wsWalletBindingCard";
	/**
	 * 获取所有绑定的银行卡信息
	 */
	public static final String wallet_getAllBindingCardInfo="wsWalletGetAllBindingCardInfo";
	/**
	 * 保存支付密码
	 */
	public static final String wallet_savePayPassword="wsWalletSavePayPassword";
	/**
	 * 找回支付密码
	 */
	public static final String wallet_forgetPayPassword="wsWalletForgetPayPassword";
	/**
	 * 收支明细
	 */
	public static final String wallet_getWalletRecording="wsWalletGetWalletRecording";
	//提现
	public static final String wallet_withdrawCash="wsWalletWithdrawCash";
	//获取银行的名字
	public static final String wallet_getBankNameByCardNumber="wsWalletGetBankNameByCardNumber";

}
