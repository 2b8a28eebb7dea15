/*
 * Collects fixed sentinel values that mark a failed or absent result: long and String error codes
 * for add, save and check operations, and Integer markers for page totals and counts. Every field
 * is public, static and final, so callers read them directly and no mutable state is held here.
 */
package com.cydarix.pocketdoc.constants;

public class SystemConstants {

	public final static long AddCareDateConfigErrorCode = 0L;
	public final static long AddNewCarePackageIDErrorCode = 0L;
	public final static long AddMedicinalDishOrderIDErrorCode = 0L;
	public final static long SaveMemberRecordErrorCode = 0L;
	public final static long AddPhoneRecordErrorCode = 0L;
	public final static String PictureDirectoryErrorCode = "";
	public final static long GetHomeCloudPictureIDErrorCode = 0L;
	/**
	 * Unlike most long error codes here, which are 0, this one and the doctor-evaluation save code
	 * are -1, so a check must use the matching constant rather than assume one shared failure
	 * value.
	 */
	public final static long SaveMedicinalDishEvaluationEntityErrorCode = -1L;
	public final static long SaveWordsDescriptionIDErrorCode = 0L;
	public final static long SavePictureRetIDErrorCode = 0L;
	public final static long CheckUserRegisterErrorCode = 0L;
	public final static String CheckValidatingCodeErrorCode = "";
	public final static String GetRealNameError = "";
	public final static long SaveFileRetIDErrorCode = 0L;
	public final static long SaveCloudQuestionRecordErrorCode = 0L;
	public final static long SaveClinicScheduleRetIDErrorCode = 0L;
	public final static long SaveDoctorEvaluationEntityErrorCode = -1L;
	public final static long SaveFeedbackIDErrorCode = 0L;
	public final static String TokenErrorCode = "";

	/**
	 * Every Integer marker below is -1 and boxed, so compare a result against it with equals or
	 * unbox it first.
	 */
	public final static Integer GetDoctorIntroductionEntityTotalPage = -1;
	public final static Integer GetDoctorEvaluationEntityTotalPage = -1;
	public final static Integer GetMedicinalDishIntroductionEntityTotalPage = -1;
	public final static Integer GetMedicinalDishDetailEntityTotalCount = -1;
	public final static Integer GetMedicinalDishEvaluationEntityCount = -1;
	public final static Integer getMedicinalDishOrderEntityCount = -1;
	public final static Integer getMedicinalDishOrderState = -1;
	public final static Integer GetOrderDetailCount = -1;
	public final static Integer GetCloudIntroductionCount =-1;
	public final static Integer GetCloudIntroductionEntityTotalPage = -1;
	
}
