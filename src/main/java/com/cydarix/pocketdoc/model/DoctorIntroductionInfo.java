/*
 * Wraps a DoctorIntroduction with two attached figures: a Double satisfaction rate and an Integer
 * total order count.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;

public class DoctorIntroductionInfo implements Serializable {
    /**医生基本信息*/
    private DoctorIntroduction doctorIntroduction;

    /**医生的好评率*/
    private Double satisfaction;

    /**患者在自己的诊所的订单总个数*/
    private Integer totalCount;

    public DoctorIntroduction getDoctorIntroduction() {
        return doctorIntroduction;
    }

    public void setDoctorIntroduction(DoctorIntroduction doctorIntroduction) {
        this.doctorIntroduction = doctorIntroduction;
    }

    /**
     * Returns the rate exactly as it was set. This class neither computes the rate nor fixes its
     * scale, so callers must agree on its meaning.
     */
    public Double getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(Double satisfaction) {
        this.satisfaction = satisfaction;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
