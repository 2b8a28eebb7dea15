/*
 * Describes a push notification as a serializable bean with the same send, scope, action, ID, app
 * and time fields as PushMessage, plus a title and description. Its action uses the ActionType
 * enum rather than MessageActionType, so a value of one cannot be assigned to the other.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.ActionType;
import com.cydarix.pocketdoc.enums.SendScope;
import com.cydarix.pocketdoc.enums.SendType;

import java.io.Serializable;
import java.util.Date;

/**
 * 功能描述：通知实体
 */
public class PushNotification implements Serializable {
	private Long notificationId;

	/**
	 * title and description are plain Strings with no length or null checks here.
	 */
	private String title;

	private String description;

	private SendType sendType;

	/**
	 * scheduleSendTime, createTime and expiredTime are separate Date fields with no ordering
	 * enforced between them, so an expiry earlier than the schedule is accepted.
	 */
	private Date scheduleSendTime;
	
	private SendScope sendScope;
	
	private ActionType actionType;
	
	/**
	 * actionPara and scopePara are stored as given next to actionType and sendScope, and this
	 * class neither parses nor validates them.
	 */
	private String actionPara;
	
	private String baiduPushId;
	
	private Date createTime;
	
	private String appName;
	
	private String scopePara;
	
	private Date expiredTime;

	public Long getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(Long notificationId) {
		this.notificationId = notificationId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public SendType getSendType() {
		return sendType;
	}

	public void setSendType(SendType sendType) {
		this.sendType = sendType;
	}

	public Date getScheduleSendTime() {
		return scheduleSendTime;
	}

	public void setScheduleSendTime(Date scheduleSendTime) {
		this.scheduleSendTime = scheduleSendTime;
	}

	public SendScope getSendScope() {
		return sendScope;
	}

	public void setSendScope(SendScope sendScope) {
		this.sendScope = sendScope;
	}

	public ActionType getActionType() {
		return actionType;
	}

	public void setActionType(ActionType actionType) {
		this.actionType = actionType;
	}
	
	public String getActionPara() {
		return actionPara;
	}

	public void setActionPara(String actionPara) {
		this.actionPara = actionPara;
	}
	
	public String getBaiduPushId() {
		return baiduPushId;
	}

	public void setBaiduPushId(String baiduPushId) {
		this.baiduPushId = baiduPushId;
	}
	
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	
	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getScopePara() {
		return scopePara;
	}

	public void setScopePara(String scopePara) {
		this.scopePara = scopePara;
	}

	public Date getExpiredTime() {
		return expiredTime;
	}

	public void setExpiredTime(Date expiredTime) {
		this.expiredTime = expiredTime;
	}
}
