/*
 * Wraps the remote login web service. Each public method packs its arguments into a map keyed by
 * the server-side parameter names, calls the inherited invokeService with a remote method name,
 * and turns the returned WSResponse into a typed result. On failure the server's message is copied
 * into the inherited errorMsg field, so callers check the return value first and then read that
 * field. Most methods leave errorMsg untouched on success, so it can still hold the message from
 * an earlier failed call.
 */
package com.cydarix.pocketpat.proxy;

import com.cydarix.pocketdoc.enums.AppName;
import com.cydarix.pocketdoc.enums.FeedbackType;
import com.cydarix.pocketdoc.enums.UserType;
import com.cydarix.pocketdoc.model.CityDictionaryInfo;
import com.cydarix.pocketdoc.model.SystemVersionInfo;
import com.cydarix.pocketdoc.model.User;
import com.cydarix.pocketdoc.model.UserSetting;
import com.cydarix.pocketdoc.ws.WSResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginService extends ServiceBase {

	public LoginService() {
		this.serviceName = "LoginService";
	}
	/**
	 * Logs in with a user name and password, with userType fixed to UserType.User. Returns the
	 * deserialized UserSetting, or null when the server reports failure, with the reason left in
	 * errorMsg.
	 */
	public UserSetting checkUser(String userName,String password,String registPushID){
		UserSetting mUserSetting = null;
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("userName", userName);
		methodParam.put("password", password);
		methodParam.put("userType", UserType.User);
		methodParam.put("registPushID", registPushID);
		
		WSResponse wsResponse = invokeService("wsLogin_userName", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			mUserSetting = null;
		} else {
			mUserSetting = wsResponse.getValue(UserSetting.class);
		}
	
		return mUserSetting;
	}
	
	/**
	 * Sends the user object with the verification code and push id. It follows the same contract
	 * as checkUser: a UserSetting on success, null plus errorMsg on failure.
	 */
	public UserSetting userRegister(User user,String identifyingCode,String registPushID){
		UserSetting mUserSetting = null;
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("user", user);
		methodParam.put("identifyingCode", identifyingCode);
		methodParam.put("registPushID", registPushID);
		
		WSResponse wsResponse = invokeService("wsUserRegister", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			mUserSetting = null;
		} else {
			mUserSetting = wsResponse.getValue(UserSetting.class);
		}
	
		return mUserSetting;
	}
	
	/**
	 * Returns true only when the server accepts the reset. As in checkUser, the user type sent is
	 * always UserType.User.
	 */
	public boolean resetPassword(String userName,String identifyingCode,String newPassword){
		
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("userName", userName);
		methodParam.put("userType", UserType.User);
		methodParam.put("identifyingCode", identifyingCode);
		methodParam.put("newPassword", newPassword);
		
		WSResponse wsResponse = invokeService("wsResetPassword", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return false;
		} else {
			return true;
		}
	}
	
	public boolean modifyPassword(long userId,String oldPassword,String newPassword){
		
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("userId", userId);
		methodParam.put("oldPassword", oldPassword);
		methodParam.put("newPassword", newPassword);
		
		WSResponse wsResponse = invokeService("wsModifyPassword", methodParam);
		// errorMsg is overwritten on every call, including successful ones. The boolean returned
		// is the response's isFailed flag unchanged, so true means the server reported failure.
		errorMsg = wsResponse.getErrorMsg();
		
		return wsResponse.isFailed();
	}
	
	public boolean feedback(String feedbackContent, FeedbackType feedbackType,Long userID, List<Long> pictureID){

		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("feedbackContent", feedbackContent);
		methodParam.put("feedbackType", feedbackType);
		methodParam.put("userID", userID);
		methodParam.put("pictureID", pictureID);
		
		// Assigns the inherited wsResponse field rather than a local, so this response stays on
		// the object after return. The picture id list is put into the map as given.
		wsResponse = invokeService("wsFeedback", methodParam);
		errorMsg = wsResponse.getErrorMsg();
		
		return wsResponse.isFailed();
	}
	
	public List<CityDictionaryInfo> getSystemCityDictionary() {
		List<CityDictionaryInfo> mCityDictionaryInfo = null;
		// The remote call takes no parameters, so a null map is passed. The list is built from an
		// array type via getListValue and stays null on failure.
		WSResponse wsResponse = invokeService("wsGetSystemCityDictionary", null);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
		} else {
			mCityDictionaryInfo = wsResponse.getListValue(CityDictionaryInfo[].class);
		}
		return mCityDictionaryInfo;
	}
	
	/**
	 * Sends the app name and version string and returns the server's SystemVersionInfo, or null on
	 * failure.
	 */
	public SystemVersionInfo getVersionInfo(AppName appName,String appVersion){
		SystemVersionInfo mSystemVersionInfo = null;
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("appName", appName);
		methodParam.put("appVersion", appVersion);
	
		WSResponse wsResponse = invokeService("wsGetVersionInfo", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			mSystemVersionInfo = null;
		} else {
			mSystemVersionInfo = wsResponse.getValue(SystemVersionInfo.class);
		}
		
		return mSystemVersionInfo;
	}
	
	public boolean userLogOut(Long userID,UserType userType,String registPushID){

		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("userID", userID);
		methodParam.put("userType", userType);
		methodParam.put("registPushID", registPushID);
		
		WSResponse wsResponse = invokeService("wsUserLogOut", methodParam);
		// Returns true when the server reports failure, after copying its message into errorMsg,
		// and false when the logout succeeded.
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();

			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Logs in with the token alone. Like checkUser, it returns null on failure and sets errorMsg.
	 */
	public UserSetting tokenLogin(String token){
		UserSetting mUserSetting = null;
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("token", token);
	
		WSResponse wsResponse = invokeService("wsLogin_Token", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			mUserSetting = null;
		} else {
			mUserSetting = wsResponse.getValue(UserSetting.class);
		}
		
		return mUserSetting;
	}

}
