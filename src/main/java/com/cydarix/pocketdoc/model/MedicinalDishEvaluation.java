/*
 * Holds one user's evaluation of a medicinal dish as a row for a paged list. It has its own ID,
 * the dish ID, the dish order ID, the user's ID and name, the evaluation date, a star value and
 * text content. MedicinalDishEvaluationDetail rows point back to it through
 * medicinalDishEvaluationID, and MedicinalDishEvaluationInfo pairs one evaluation with its list of
 * details. The user name is stored beside the user ID, so it keeps whatever value was set and is
 * not looked up.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 食疗菜方评价分页表
 */
public class MedicinalDishEvaluation implements Serializable {
    /** 评价ID */
    private Long medicinalDishEvaluationID;
    /** 食疗菜ID */
    private Long medicinalDishID;
    /** 菜方订单ID */
    private Long medicinalDishOrderID;
    /** 用户ID */
    private Long userID;
    /** 用户名称 */
    private String userName;
    /** 评价时间 */
    private Date evaluationDate;
    /** 星级评价 */
    private Integer evaluationValue;
    /** 评价内容 */
    private String evaluationContent;

    public Long getMedicinalDishEvaluationID() {
        return medicinalDishEvaluationID;
    }

    public void setMedicinalDishEvaluationID(Long medicinalDishEvaluationID) {
        this.medicinalDishEvaluationID = medicinalDishEvaluationID;
    }

    /**
     * Returns the star value as set. No range is checked here, so any bounds must be enforced by
     * callers.
     */
    public Integer getEvaluationValue() {
        return evaluationValue;
    }

    public void setEvaluationValue(Integer evaluationValue) {
        this.evaluationValue = evaluationValue;
    }

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public void setEvaluationContent(String evaluationContent) {
        this.evaluationContent = evaluationContent;
    }

    public Long getMedicinalDishID() {
        return medicinalDishID;
    }

    public void setMedicinalDishID(Long medicinalDishID) {
        this.medicinalDishID = medicinalDishID;
    }

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Date getEvaluationDate() {
        return evaluationDate;
    }

    public void setEvaluationDate(Date evaluationDate) {
        this.evaluationDate = evaluationDate;
    }

    public Long getMedicinalDishOrderID() {
        return medicinalDishOrderID;
    }

    public void setMedicinalDishOrderID(Long medicinalDishOrderID) {
        this.medicinalDishOrderID = medicinalDishOrderID;
    }
}
