/*
 * Holds the written content of one question record: its id, title, symptom description,
 * preliminary diagnosis, management text, the ids of attached pictures, and a contact name and
 * phone. Values only pass through getters and setters, and every field starts as null.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;
import java.util.List;

public class QuestionRecordInfo implements Serializable {
    private Long questionRecordID;
    private String title;
    private String symptomDescription;
    private String preliminaryDiagnosis;
    private String management;
    /**
     * This holds picture ids as Long values, not picture data. The getter returns the stored list
     * itself, so a caller that adds ids changes this record.
     */
    private List<Long> questionPicture;
    private String orderContactName;
    /**
     * The phone is kept as a String so leading zeros, a plus sign or separators survive exactly as
     * entered; no format is checked here.
     */
    private String orderContactPhone;

    public Long getQuestionRecordID() {
        return questionRecordID;
    }

    public void setQuestionRecordID(Long questionRecordID) {
        this.questionRecordID = questionRecordID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSymptomDescription() {
        return symptomDescription;
    }

    public void setSymptomDescription(String symptomDescription) {
        this.symptomDescription = symptomDescription;
    }

    public String getPreliminaryDiagnosis() {
        return preliminaryDiagnosis;
    }

    public void setPreliminaryDiagnosis(String preliminaryDiagnosis) {
        this.preliminaryDiagnosis = preliminaryDiagnosis;
    }

    public String getManagement() {
        return management;
    }

    public void setManagement(String management) {
        this.management = management;
    }

    public List<Long> getQuestionPicture() {
        return questionPicture;
    }

    public void setQuestionPicture(List<Long> questionPicture) {
        this.questionPicture = questionPicture;
    }

    public String getOrderContactName() {
        return orderContactName;
    }

    public void setOrderContactName(String orderContactName) {
        this.orderContactName = orderContactName;
    }

    public String getOrderContactPhone() {
        return orderContactPhone;
    }

    public void setOrderContactPhone(String orderContactPhone) {
        this.orderContactPhone = orderContactPhone;
    }
}
