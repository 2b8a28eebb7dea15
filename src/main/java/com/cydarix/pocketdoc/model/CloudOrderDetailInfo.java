/*
 * Pairs a cloud order detail with the name of its user so that one object carries both; the detail
 * is held by reference, and either field may be null.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;

/**
 * 功能描述：云上订单详情信息
 */
public class CloudOrderDetailInfo implements Serializable {
	/** 云上订单详情 */
	private CloudOrderDetail cloudOrderDetail;
	/** 用户名称 */
	private String userName;

	public CloudOrderDetail getCloudOrderDetail() {
		return cloudOrderDetail;
	}

	public void setCloudOrderDetail(CloudOrderDetail cloudOrderDetail) {
		this.cloudOrderDetail = cloudOrderDetail;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
