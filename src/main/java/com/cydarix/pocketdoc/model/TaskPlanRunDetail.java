/*
 * Holds one run record of a task plan: its id, the plan name, when it ran and a free-text detail,
 * with only getters and setters.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;
import java.util.Date;

public class TaskPlanRunDetail implements Serializable {
    private Long runDetailID;
    private String taskPlanName;
    /**
     * This is a mutable Date returned as the stored instance, so callers should not change it in
     * place.
     */
    private Date runTime;
    private String detailInfo;

    public Long getRunDetailID() {
        return runDetailID;
    }

    public void setRunDetailID(Long runDetailID) {
        this.runDetailID = runDetailID;
    }

    public String getTaskPlanName() {
        return taskPlanName;
    }

    public void setTaskPlanName(String taskPlanName) {
        this.taskPlanName = taskPlanName;
    }

    public Date getRunTime() {
        return runTime;
    }

    public void setRunTime(Date runTime) {
        this.runTime = runTime;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }
}
