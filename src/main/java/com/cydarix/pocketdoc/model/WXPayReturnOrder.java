/*
 * Holds the fields that a WeChat Pay order request returns for the app to start payment: the app
 * ID, merchant number, prepay ID, nonce, timestamp, package value and signature. Every field, the
 * timestamp included, is a String, so the values pass through unchanged without parsing.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;

/**
 * 功能描述：微信支付下单返回信息
 */
public class WXPayReturnOrder implements Serializable {
	/** 应用ID */
	private String appid;
	/** 商户号 */
	private String partnerid;
	/** 预支付交易会话ID */
	private String prepayid;
	/** 随机字符串 */
	private String noncestr;
	/** 时间戳 */
	private String timeStamp;
	/** 扩展字段 */
	private String weixinPackage;
	/** 签名 */
	private String sign;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	/**
	 * The timestamp is kept as text rather than as a number or a Date, so DateTypeAdapter does not
	 * apply to it.
	 */
	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getWeixinPackage() {
		return weixinPackage;
	}

	public void setWeixinPackage(String weixinPackage) {
		this.weixinPackage = weixinPackage;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
