/*
 * Describes a push message as a serializable bean: how and when it is sent, to what scope, what
 * action it triggers and with which parameter. It also holds a push ID, an app name, and creation
 * and expiry times. Members are plain getters and setters, so no timing or scope rule is checked
 * inside the class.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.MessageActionType;
import com.cydarix.pocketdoc.enums.SendScope;
import com.cydarix.pocketdoc.enums.SendType;

import java.io.Serializable;
import java.util.Date;

/**
 * 功能描述：消息实体
 */
public class PushMessage implements Serializable {
	private Long messageId;

	private SendType sendType;

	/**
	 * scheduleSendTime is independent of sendType; nothing here requires it to be set for any send
	 * type or to come before expiredTime.
	 */
	private Date scheduleSendTime;
	
	private SendScope sendScope;
	
	private MessageActionType actionType;
	
	/**
	 * actionPara and scopePara are plain Strings stored next to actionType and sendScope, and this
	 * class neither parses nor validates them.
	 */
	private String actionPara;
	
	private String baiduPushId;
	
	private Date createTime;
	
	private String appName;
	
	private String scopePara;
	
	/**
	 * expiredTime and createTime are separate Dates, and an expiry earlier than creation is
	 * accepted here.
	 */
	private Date expiredTime;

	public Long getMessageId() {
		return messageId;
	}

	public void setMessageId(Long messageId) {
		this.messageId = messageId;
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

	public MessageActionType getActionType() {
		return actionType;
	}

	public void setActionType(MessageActionType actionType) {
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
