/*
 * Extends PersonalSetting with doctor-specific settings. These are whether a pay password exists,
 * bound card info, a RegisterState, a default province, city, region and address, a clinic price,
 * a once-time integer, a PostTitle, and today's completed and waiting counts. Only fields and
 * accessors are added; nothing is computed or validated, so each value is exactly what a caller
 * last set. Each field is a boxed or reference type with no initializer, so an unset one reads
 * back as null.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.PostTitle;
import com.cydarix.pocketdoc.enums.RegisterState;

import java.io.Serializable;

/**
 * 医生设置实体类
 *
 */
public class DoctorSetting extends PersonalSetting implements Serializable {
    /**是否存在支付密码*/
    private Boolean existPayPassword;
    /**绑定银行卡信息*/
    private BindingCardInfo bindingCardInfo;
    /**现在状态*/
    private RegisterState registerState;
    /**医生默认出诊省*/
    private String defaultProvince;
    /**医生默认出诊地*/
    private String defaultCity;
    /**医生默认出诊区*/
    private String defaultRegion;
    /**门诊费*/
    private Double clinicPrice;
    /**门诊出诊一次时间*/
    private Integer onceTime;
    /**医生默认出诊地址*/
    private String defaultAddress;
    /**今日完成数*/
    private Integer todayCompletedNumber;
    /**今日等待数*/
    private Integer todayWaitingNumber;
    /** 职称 */
    private PostTitle postTitle;

    public PostTitle getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(PostTitle postTitle) {
        this.postTitle = postTitle;
    }

    /**
     * This is only a Boolean flag saying whether a pay password exists. No password value is held
     * by this class, and null means the flag was never set.
     */
    public Boolean getExistPayPassword() {
        return existPayPassword;
    }

    public void setExistPayPassword(Boolean existPayPassword) {
        this.existPayPassword = existPayPassword;
    }

    public BindingCardInfo getBindingCardInfo() {
        return bindingCardInfo;
    }

    public void setBindingCardInfo(BindingCardInfo bindingCardInfo) {
        this.bindingCardInfo = bindingCardInfo;
    }

    public RegisterState getRegisterState() {
        return registerState;
    }

    public void setRegisterState(RegisterState registerState) {
        this.registerState = registerState;
    }

    public String getDefaultProvince() {
        return defaultProvince;
    }

    public void setDefaultProvince(String defaultProvince) {
        this.defaultProvince = defaultProvince;
    }

    public String getDefaultCity() {
        return defaultCity;
    }

    public void setDefaultCity(String defaultCity) {
        this.defaultCity = defaultCity;
    }

    public String getDefaultRegion() {
        return defaultRegion;
    }

    public void setDefaultRegion(String defaultRegion) {
        this.defaultRegion = defaultRegion;
    }

    /**
     * Returns the clinic price as a Double, or null when unset. This class does not fix the
     * currency unit.
     */
    public Double getClinicPrice() {
        return clinicPrice;
    }

    public void setClinicPrice(Double clinicPrice) {
        this.clinicPrice = clinicPrice;
    }

    /**
     * The once-time value is a plain Integer with no unit fixed in this class, and it is null when
     * unset.
     */
    public Integer getOnceTime() {
        return onceTime;
    }

    public void setOnceTime(Integer onceTime) {
        this.onceTime = onceTime;
    }

    public String getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(String defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    /**
     * Today's counts are stored values, not derived from orders here, so they stay as set until a
     * caller updates them.
     */
    public Integer getTodayCompletedNumber() {
        return todayCompletedNumber;
    }

    public void setTodayCompletedNumber(Integer todayCompletedNumber) {
        this.todayCompletedNumber = todayCompletedNumber;
    }

    public Integer getTodayWaitingNumber() {
        return todayWaitingNumber;
    }

    public void setTodayWaitingNumber(Integer todayWaitingNumber) {
        this.todayWaitingNumber = todayWaitingNumber;
    }
}
