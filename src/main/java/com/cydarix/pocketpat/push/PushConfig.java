/*
 * Returns this device's JPush registration ID, mapping null to an empty string so callers never
 * get null.
 */
package com.cydarix.pocketpat.push;

import cn.jpush.android.api.JPushInterface;

import com.cydarix.pocketpat.global.IUEApplication;

/**
 * 推送配置
 */
public class PushConfig {

	/**
	 * 本机的推送通道ID（JPush注册ID，登录时已发给服务器），未注册时为""
	 */
	public static String getChannelId() {
		String id = JPushInterface.getRegistrationID(IUEApplication.iContext);
		return id == null ? "" : id;
	}
}
