/*
 * Pairs one MedicinalDishEvaluation with its list of MedicinalDishEvaluationDetail rows, so both
 * travel as one serializable object.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 食疗菜方评价(评价表及评价详情表)
 *
 */
public class MedicinalDishEvaluationInfo implements Serializable {
    /**食疗菜方评价详情表*/
    private List<MedicinalDishEvaluationDetail> medicinalDishEvaluationDetail;
    /**食疗菜方评价表*/
    private MedicinalDishEvaluation medicinalDishEvaluation;

    /**
     * Returns the stored list itself, not a copy, so edits through it change this object; it is
     * null until set. Nothing checks that each detail's evaluation ID matches the paired
     * evaluation.
     */
    public List<MedicinalDishEvaluationDetail> getMedicinalDishEvaluationDetail() {
        return medicinalDishEvaluationDetail;
    }

    public void setMedicinalDishEvaluationDetail(List<MedicinalDishEvaluationDetail> medicinalDishEvaluationDetail) {
        this.medicinalDishEvaluationDetail = medicinalDishEvaluationDetail;
    }

    public MedicinalDishEvaluation getMedicinalDishEvaluation() {
        return medicinalDishEvaluation;
    }

    public void setMedicinalDishEvaluation(MedicinalDishEvaluation medicinalDishEvaluation) {
        this.medicinalDishEvaluation = medicinalDishEvaluation;
    }
}
