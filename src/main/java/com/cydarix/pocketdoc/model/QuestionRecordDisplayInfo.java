/*
 * Carries one question record's display data as plain values: order, picture, question-record and
 * order-detail ids, two titles, creation time, patient id and name, the doctor id and name to
 * show, member type, paid price, call and chat flags, and a list of ChatPicture. There is no
 * logic. Each private field is reached only through its own getter and setter. Every field is an
 * object type, so anything never set reads as null rather than 0 or false. Under Java
 * serialization the enum fields OrderState and MemberType are written by constant name.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.MemberType;
import com.cydarix.pocketdoc.enums.OrderState;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class QuestionRecordDisplayInfo implements Serializable {
    private Long orderID;
    private Long pictureID;
    private String cloudTitle;
    private String showTitle;
    private Date createTime;
    private String patientName;
    private OrderState orderState;
    private Long showDoctorID;
    private String showDoctorName;
    private MemberType memberType;
    /**
     * Stored as a Double, which uses binary floating point and cannot hold a value like 0.1
     * exactly, so keep that rounding in mind when comparing or adding prices.
     */
    private Double payMentPrice;
    private Long questionRecordID;
    private Long orderDetailID;
    /**
     * Like the other Boolean flags this may be null. A caller writing if
     * (info.getAbleToCallUser()) throws NullPointerException on unboxing when the flag was never
     * set, so test with Boolean.TRUE.equals(...) instead.
     */
    private Boolean ableToCallUser;
    private Boolean ableToCallDoctor;
    /**
     * The setter keeps the caller's list reference and the getter hands back that same list, so
     * edits made through either side show up in this object; the field is null when never set.
     */
    private List<ChatPicture> chatPicture;

    public Long getOrderID() {
        return orderID;
    }

    public void setOrderID(Long orderID) {
        this.orderID = orderID;
    }

    public String getCloudTitle() {
        return cloudTitle;
    }

    public void setCloudTitle(String cloudTitle) {
        this.cloudTitle = cloudTitle;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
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

    public Long getShowDoctorID() {
        return showDoctorID;
    }

    public void setShowDoctorID(Long showDoctorID) {
        this.showDoctorID = showDoctorID;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getShowDoctorName() {
        return showDoctorName;
    }

    public void setShowDoctorName(String showDoctorName) {
        this.showDoctorName = showDoctorName;
    }

    public Long getPatientID() {
        return patientID;
    }

    public void setPatientID(Long patientID) {
        this.patientID = patientID;
    }

    /**
     * This field is declared after its accessors, which does not change how it behaves, and like
     * the rest it starts as null.
     */
    private Long patientID;


    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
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

    public Boolean getAbleToCallUser() {
        return ableToCallUser;
    }

    public void setAbleToCallUser(Boolean ableToCallUser) {
        this.ableToCallUser = ableToCallUser;
    }

    public Boolean getAbleToCallDoctor() {
        return ableToCallDoctor;
    }

    public void setAbleToCallDoctor(Boolean ableToCallDoctor) {
        this.ableToCallDoctor = ableToCallDoctor;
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
     * This flag is separate from ableToCallDoctor and each has its own setter, so one may be true
     * while the other is false or null.
     */
    private Boolean ableToChatDoctor;

    public Boolean getAbleToChatUser() {
        return ableToChatUser;
    }

    public void setAbleToChatUser(Boolean ableToChatUser) {
        this.ableToChatUser = ableToChatUser;
    }

    private Boolean ableToChatUser;
}
