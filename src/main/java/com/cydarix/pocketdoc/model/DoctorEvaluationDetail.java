/*
 * Holds one scored item of a doctor evaluation: its own row ID, a DoctorEvaluationType, an integer
 * value, and doctorEvaluationID, which points to the parent evaluation record. Nothing here checks
 * the value's range or limits how many rows share a parent.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.DoctorEvaluationType;

import java.io.Serializable;

/**
 * 医生评价详情
 *
 */
public class DoctorEvaluationDetail implements Serializable {
    /**评价表ID*/
    private Long doctorEvaluationDetailID;
    /**评价类型*/
    private DoctorEvaluationType evaluationType;
    /**评价分数*/
    private Integer evaluationValue;
    /**评价配置表ID*/
    private Long doctorEvaluationID;

    public Long getDoctorEvaluationDetailID() {
        return doctorEvaluationDetailID;
    }

    public void setDoctorEvaluationDetailID(Long doctorEvaluationDetailID) {
        this.doctorEvaluationDetailID = doctorEvaluationDetailID;
    }

    public DoctorEvaluationType getEvaluationType() {
        return evaluationType;
    }

    public void setEvaluationType(DoctorEvaluationType evaluationType) {
        this.evaluationType = evaluationType;
    }

    /**
     * Returns the boxed score, or null when unset. The setter accepts any Integer, so bounds on
     * the score are left to callers.
     */
    public Integer getEvaluationValue() {
        return evaluationValue;
    }

    public void setEvaluationValue(Integer evaluationValue) {
        this.evaluationValue = evaluationValue;
    }

    public Long getDoctorEvaluationID() {
        return doctorEvaluationID;
    }

    public void setDoctorEvaluationID(Long doctorEvaluationID) {
        this.doctorEvaluationID = doctorEvaluationID;
    }
}
