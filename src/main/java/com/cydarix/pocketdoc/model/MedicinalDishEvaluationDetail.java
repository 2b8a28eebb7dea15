/*
 * Holds one typed score within a medicinal dish evaluation. It has its own row ID, a
 * MedicinalDishEvaluationType, an integer value, and medicinalDishEvaluationID, which links it to
 * the parent MedicinalDishEvaluation. It has the same shape as DoctorEvaluationDetail, with the
 * medicinal dish type and link in place of the doctor ones.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.MedicinalDishEvaluationType;

import java.io.Serializable;

/**
 * 食疗菜方评价详情
 *
 */
public class MedicinalDishEvaluationDetail implements Serializable {
    /**评价表ID*/
    private Long medicinalDishEvaluationDetailID;
    /**评价类型*/
    private MedicinalDishEvaluationType evaluationType;
    /**评价分数*/
    private Integer evaluationValue;
    /**评价配置表ID*/
    private Long medicinalDishEvaluationID;

    public Long getMedicinalDishEvaluationDetailID() {
        return medicinalDishEvaluationDetailID;
    }

    public void setMedicinalDishEvaluationDetailID(Long medicinalDishEvaluationDetailID) {
        this.medicinalDishEvaluationDetailID = medicinalDishEvaluationDetailID;
    }

    public MedicinalDishEvaluationType getEvaluationType() {
        return evaluationType;
    }

    public void setEvaluationType(MedicinalDishEvaluationType evaluationType) {
        this.evaluationType = evaluationType;
    }

    public Integer getEvaluationValue() {
        return evaluationValue;
    }

    public void setEvaluationValue(Integer evaluationValue) {
        this.evaluationValue = evaluationValue;
    }

    /**
     * This ID must equal the parent MedicinalDishEvaluation's ID for the row to belong to it.
     * Nothing here checks that link.
     */
    public Long getMedicinalDishEvaluationID() {
        return medicinalDishEvaluationID;
    }

    public void setMedicinalDishEvaluationID(Long medicinalDishEvaluationID) {
        this.medicinalDishEvaluationID = medicinalDishEvaluationID;
    }
}
