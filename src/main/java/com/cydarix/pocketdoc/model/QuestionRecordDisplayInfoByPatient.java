/*
 * Holds a narrower display record than QuestionRecordDisplayInfo: an order id plus a String order
 * number, picture, question-record and order-detail ids, titles, creation time, order state, paid
 * price, one chat flag, a ChatPicture list, and two id/name pairs named lea and lead. It only
 * stores values through getters and setters, and every field starts as null.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.OrderState;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class QuestionRecordDisplayInfoByPatient implements Serializable {
    private Long orderID;
    private Long pictureID;
    private String cloudTitle;
    private String showTitle;
    private Date createTime;
    private OrderState orderState;
    /**
     * This is a Double like the price in QuestionRecordDisplayInfo, so a value copied between the
     * two classes needs no conversion.
     */
    private Double payMentPrice;
    private Long questionRecordID;
    private Long orderDetailID;
    /**
     * This is a nullable Boolean; unboxing it straight into an if statement throws
     * NullPointerException when it was never set.
     */
    private Boolean ableToChatDoctor;
    /**
     * The order number is kept as text next to the numeric orderID, and the class does not tie the
     * two together, so whoever fills it must keep them matching.
     */
    private String orderNumber;

    public Long getOrderID() {
        return orderID;
    }

    public void setOrderID(Long orderID) {
        this.orderID = orderID;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getCloudTitle() {
        return cloudTitle;
    }

    public void setCloudTitle(String cloudTitle) {
        this.cloudTitle = cloudTitle;
    }

    public Double getPayMentPrice() {
        return payMentPrice;
    }

    public void setPayMentPrice(Double payMentPrice) {
        this.payMentPrice = payMentPrice;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public Long getLeaID() {
        return leaID;
    }

    public void setLeaID(Long leaID) {
        this.leaID = leaID;
    }

    /**
     * leaID/leaName and leadID/leadName are two distinct pairs with their own fields, so setting
     * one pair leaves the other untouched.
     */
    private Long leaID;

    public String getLeaName() {
        return leaName;
    }

    public void setLeaName(String leaName) {
        this.leaName = leaName;
    }

    private String leaName;

    public Long getLeadID() {
        return leadID;
    }

    public void setLeadID(Long leadID) {
        this.leadID = leadID;
    }

    private Long leadID;

    public String getLeadName() {
        return leadName;
    }

    public void setLeadName(String leadName) {
        this.leadName = leadName;
    }

    private String leadName;

    public OrderState getOrderState() {
        return orderState;
    }

    public void setOrderState(OrderState orderState) {
        this.orderState = orderState;
    }

    public Long getPictureID() {
        return pictureID;
    }

    public void setPictureID(Long pictureID) {
        this.pictureID = pictureID;
    }

    public Long getQuestionRecordID() {
        return questionRecordID;
    }

    public void setQuestionRecordID(Long questionRecordID) {
        this.questionRecordID = questionRecordID;
    }

    public Long getOrderDetailID() {
        return orderDetailID;
    }

    public void setOrderDetailID(Long orderDetailID) {
        this.orderDetailID = orderDetailID;
    }

    public List<ChatPicture> getChatPicture() {
        return chatPicture;
    }

    public void setChatPicture(List<ChatPicture> chatPicture) {
        this.chatPicture = chatPicture;
    }

    public Boolean getAbleToChatDoctor() {
        return ableToChatDoctor;
    }

    public void setAbleToChatDoctor(Boolean ableToChatDoctor) {
        this.ableToChatDoctor = ableToChatDoctor;
    }

    /**
     * This field is declared last but works like any other; the getter returns the stored list
     * itself, not a copy.
     */
    private List<ChatPicture> chatPicture;

}
