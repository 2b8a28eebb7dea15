/*
 * Holds one consultation record as a serializable bean: title, symptom description, preliminary
 * diagnosis, management text, a list of Long values for question pictures, and the answering
 * doctor's ID and name. All members are plain getters and setters.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;
import java.util.List;

/**
 *功能描述：问诊记录实体
 */
public class QuestionRecord implements Serializable {

    private Long questionRecordID;
    private String title;
    private String symptomDescription;
    private String preliminaryDiagnosis;
    private String management;
    /**
     * The setter stores the caller's list and the getter returns that same list, so adding to it
     * through getQuestionPicture changes this record. It is null, not empty, until set.
     */
    private List<Long> questionPicture;
    /**
     * answerDoctorID and answerDoctorName are kept side by side, and nothing here keeps the name
     * in step with the ID.
     */
    private Long answerDoctorID;
    private String answerDoctorName;
    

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

    public Long getAnswerDoctorID() {
        return answerDoctorID;
    }

    public void setAnswerDoctorID(Long answerDoctorID) {
        this.answerDoctorID = answerDoctorID;
    }

    public String getAnswerDoctorName() {
        return answerDoctorName;
    }

    public void setAnswerDoctorName(String answerDoctorName) {
        this.answerDoctorName = answerDoctorName;
    }
}
