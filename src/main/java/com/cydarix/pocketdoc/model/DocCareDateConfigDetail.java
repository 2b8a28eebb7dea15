/*
 * Records whether the morning, afternoon and night periods are switched on for one Week value. It
 * ties that row to its parent setting through configID, which matches DocCareDateConfig.configID.
 * The three flags are Boolean objects, so each can be true, false or null when unset.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.Week;

import java.io.Serializable;

/**
 * 自由服务时间的配置详情
 */
public class DocCareDateConfigDetail implements Serializable {
    /** 详细表ID*/
    private Long configDetailID;
    /** 星期*/
    private Week week;
    /** 上午*/
    private Boolean morning;
    /** 下午*/
    private Boolean afternoon;
    /** 夜间*/
    private Boolean nigth;
    /** 配置表ID*/
    private Long configID;

    public Long getConfigDetailID() {
        return configDetailID;
    }

    public void setConfigDetailID(Long configDetailID) {
        this.configDetailID = configDetailID;
    }

    public Week getWeek() {
        return week;
    }

    public void setWeek(Week week) {
        this.week = week;
    }

    public Boolean getMorning() {
        return morning;
    }

    public void setMorning(Boolean morning) {
        this.morning = morning;
    }

    public Boolean getAfternoon() {
        return afternoon;
    }

    public void setAfternoon(Boolean afternoon) {
        this.afternoon = afternoon;
    }

    /**
     * The accessor names follow the field spelling nigth, so bean tools that read property names
     * from accessors see nigth, not night.
     */
    public Boolean getNigth() {
        return nigth;
    }

    public void setNigth(Boolean nigth) {
        this.nigth = nigth;
    }

    public Long getConfigID() {
        return configID;
    }

    public void setConfigID(Long configID) {
        this.configID = configID;
    }
}
