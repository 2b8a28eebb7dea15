/*
 * Holds a user's profile and connection settings as a serializable bean: identity fields, a token
 * and picture reference, plus the message and file server addresses and ports. It has plain
 * getters and setters only. The connection fields start with defaults, so a fresh instance returns
 * non-null values for them before any setter runs.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;

/**
 * 功能描述：用户个人信息配置
 */
public class PersonalSetting implements Serializable {
    private Long userID;
	private String userName;
	private String realName;
	private String token;
	private Long pictureID;
	private String msgServerIp="127.0.0.1";
	/**
	 * The message server and local ports default to different numbers, 7000 and 7001. These ports
	 * are boxed Integers, so a setter may store null, and the matching getter then returns null.
	 */
	private Integer msgServerTcpPort=7000;
	private Integer msgLocalTcpPort=7001;
	private String fileServerIp="127.0.0.1";
	private Integer fileServerTcpPort=7007;
	
	
	
	public Long getUserID() {
		return userID;
	}
	public void setUserID(Long userID) {
		this.userID = userID;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public Long getPictureID() {
		return pictureID;
	}
	public void setPictureID(Long pictureID) {
		this.pictureID = pictureID;
	}
	public String getMsgServerIp() {
		return msgServerIp;
	}
	public void setMsgServerIp(String msgServerIp) {
		this.msgServerIp = msgServerIp;
	}
	public Integer getMsgServerTcpPort() {
		return msgServerTcpPort;
	}
	public void setMsgServerTcpPort(Integer msgServerTcpPort) {
		this.msgServerTcpPort = msgServerTcpPort;
	}
	public Integer getMsgLocalTcpPort() {
		return msgLocalTcpPort;
	}
	public void setMsgLocalTcpPort(Integer msgLocalTcpPort) {
		this.msgLocalTcpPort = msgLocalTcpPort;
	}
	public String getFileServerIp() {
		return fileServerIp;
	}
	public void setFileServerIp(String fileServerIp) {
		this.fileServerIp = fileServerIp;
	}
	public Integer getFileServerTcpPort() {
		return fileServerTcpPort;
	}
	public void setFileServerTcpPort(Integer fileServerTcpPort) {
		this.fileServerTcpPort = fileServerTcpPort;
	}

	
}
