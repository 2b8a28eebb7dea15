/*
 * Describes one submitted consultation order in a list. It holds the order ID, the consultation
 * record ID, the title, the payment amount as a Double, a picture ID and the update time. It only
 * stores values; no amount or time is computed here.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 提交问诊记录列表
 *
 */
public class LeaSubmitOrder implements Serializable {
    /** 订单ID*/
    private Long orderID;
    /** 问诊记录ID */
    private Long questionRecordID;
    /** 问诊标题*/
    private String questionTitle;
    /** 支付金额*/
    private Double payMentPrice;
    /** 图片ID*/
    private Long pictureID;
    /** 更新时间*/
    private Date updateTime;

    public Long getOrderID() {
        return orderID;
    }

    public void setOrderID(Long orderID) {
        this.orderID = orderID;
    }

    public Long getQuestionRecordID() {
        return questionRecordID;
    }

    public void setQuestionRecordID(Long questionRecordID) {
        this.questionRecordID = questionRecordID;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    /**
     * Returns the payment amount as set, or null when unset. The accessor names keep the field's
     * capital M, so the bean property is payMentPrice.
     */
    public Double getPayMentPrice() {
        return payMentPrice;
    }

    public void setPayMentPrice(Double payMentPrice) {
        this.payMentPrice = payMentPrice;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Long getPictureID() {
        return pictureID;
    }

    public void setPictureID(Long pictureID) {
        this.pictureID = pictureID;
    }
}
