/*
 * Holds one doctor's free-service time settings as a mutable bean. It stores an ID, the owning
 * doctor's ID, a CareType, remarks, and a description and an integer for each of the morning,
 * afternoon and night periods. Each field is a boxed or reference type with no initializer, so a
 * field that was never set reads back as null, not zero or false. DocCareDateConfigDetail rows
 * point back to a setting through the same configID, and DocCareDateConfigInfo carries one setting
 * together with its list of details. Nothing here validates or derives a value; each setter stores
 * what it is given.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.CareType;

import java.io.Serializable;

/**
 * 自由服务时间设置
 */
public class DocCareDateConfig implements Serializable {
    /**配置表ID*/
    private Long configID;
    /**医生帐号信息ID*/
    private Long doctorID;
    /**预约方式*/
    private CareType careType;
    /**备注*/
    private String remarks;
    /**上午涉及描述*/
    private String morningDescription;
    /**下午涉及描述*/
    private String afternoonDescription;
    /**夜诊设置描述*/
    private String nightDescription;
    /**上午全科问诊要填写*/
    private Integer morningStatistics;
    /**下午全科问诊要填写*/
    private Integer afternoonStatistics;
    /**夜诊全科问诊要填写*/
    private Integer nightStatistics;

    public Long getConfigID() {
        return configID;
    }

    public void setConfigID(Long configID) {
        this.configID = configID;
    }

    public Long getDoctorID() {
        return doctorID;
    }

    public void setDoctorID(Long doctorID) {
        this.doctorID = doctorID;
    }

    public CareType getCareType() {
        return careType;
    }

    public void setCareType(CareType careType) {
        this.careType = careType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getMorningDescription() {
        return morningDescription;
    }

    public void setMorningDescription(String morningDescription) {
        this.morningDescription = morningDescription;
    }

    public String getAfternoonDescription() {
        return afternoonDescription;
    }

    public void setAfternoonDescription(String afternoonDescription) {
        this.afternoonDescription = afternoonDescription;
    }

    public String getNightDescription() {
        return nightDescription;
    }

    public void setNightDescription(String nightDescription) {
        this.nightDescription = nightDescription;
    }

    /**
     * Returns the boxed morning figure as set. If a caller unboxes it into an int while it is
     * still unset, a NullPointerException is thrown.
     */
    public Integer getMorningStatistics() {
        return morningStatistics;
    }

    public void setMorningStatistics(Integer morningStatistics) {
        this.morningStatistics = morningStatistics;
    }

    public Integer getAfternoonStatistics() {
        return afternoonStatistics;
    }

    public void setAfternoonStatistics(Integer afternoonStatistics) {
        this.afternoonStatistics = afternoonStatistics;
    }

    public Integer getNightStatistics() {
        return nightStatistics;
    }

    public void setNightStatistics(Integer nightStatistics) {
        this.nightStatistics = nightStatistics;
    }
}
