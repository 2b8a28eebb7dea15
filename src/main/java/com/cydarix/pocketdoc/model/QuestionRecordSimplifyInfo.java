/*
 * Holds a short summary of one question record: display title, order id and state, member type,
 * paid price, record time and a user id. Each field is reachable only through its getter and
 * setter and is null until set.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.MemberType;
import com.cydarix.pocketdoc.enums.OrderState;

import java.io.Serializable;
import java.util.Date;

public class QuestionRecordSimplifyInfo implements Serializable {
    private String showTitle;
    private Long orderID;
    private OrderState orderState;
    private MemberType memberType;
    private Double payMentPrice;
    /**
     * java.util.Date is mutable and the getter returns the stored instance, so a caller that
     * changes it changes this record too.
     */
    private Date recordTime;

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    /**
     * This field is declared between the methods but is an ordinary field like the rest, null
     * until setUserID is called.
     */
    private Long userID;
    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }
    // 具体时间显示
    public Date getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(Date recordTime) {
        this.recordTime = recordTime;
    }

    public Long getOrderID() {
        return orderID;
    }

    public void setOrderID(Long orderID) {
        this.orderID = orderID;
    }

    public OrderState getOrderState() {
        return orderState;
    }

    public void setOrderState(OrderState orderState) {
        this.orderState = orderState;
    }

    public MemberType getMemberType() {
        return memberType;
    }

    public void setMemberType(MemberType memberType) {
        this.memberType = memberType;
    }

    public Double getPayMentPrice() {
        return payMentPrice;
    }

    public void setPayMentPrice(Double payMentPrice) {
        this.payMentPrice = payMentPrice;
    }
}
