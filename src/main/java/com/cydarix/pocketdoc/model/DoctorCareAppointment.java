/*
 * Describes one service date and a CareSelectState for each of its morning, afternoon and night
 * periods, as a plain serializable bean with no logic.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.CareSelectState;

import java.io.Serializable;
import java.util.Date;

/**
 * 党员义诊
 *
 */
public class DoctorCareAppointment implements Serializable {
    /** 服务日期 */
    private Date appointmentDate;
    /** 上午 */
    private CareSelectState morningState;
    /** 下午 */
    private CareSelectState afternoonState;
    /** 夜间 */
    private CareSelectState nightState;

    public Date getAppointmentDate() {
        return appointmentDate;
    }

    /**
     * Stores the given Date reference as it is. Because Date is mutable, later changes to the
     * caller's object also change this appointment's date.
     */
    public void setAppointmentDate(Date appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public CareSelectState getMorningState() {
        return morningState;
    }

    public void setMorningState(CareSelectState morningState) {
        this.morningState = morningState;
    }

    public CareSelectState getAfternoonState() {
        return afternoonState;
    }

    public void setAfternoonState(CareSelectState afternoonState) {
        this.afternoonState = afternoonState;
    }

    public CareSelectState getNightState() {
        return nightState;
    }

    public void setNightState(CareSelectState nightState) {
        this.nightState = nightState;
    }
}
