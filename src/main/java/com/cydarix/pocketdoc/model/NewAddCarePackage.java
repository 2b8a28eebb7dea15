/*
 * Wraps a NewCarePackage together with the scheduling inputs used when placing it: a list of
 * Integer week values, a list of month dates and a start date, all held by reference.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 护理套餐下单
 */
public class NewAddCarePackage implements Serializable {
    private NewCarePackage newCarePackage;
    private List<Integer> week;
    private List<Date> monthDate;
    /**
     * The field is capitalised, but the getter and setter expose the property as startTime, so
     * mappers that read fields directly see the name StartTime instead.
     */
    private Date StartTime;

    
    public NewCarePackage getNewCarePackage() {
        return newCarePackage;
    }

    public void setNewCarePackage(NewCarePackage newCarePackage) {
        this.newCarePackage = newCarePackage;
    }

    public List<Integer> getWeek() {
        return week;
    }

    public void setWeek(List<Integer> week) {
        this.week = week;
    }

    public List<Date> getMonthDate() {
        return monthDate;
    }

    public void setMonthDate(List<Date> monthDate) {
        this.monthDate = monthDate;
    }

    public Date getStartTime() {
        return StartTime;
    }

    public void setStartTime(Date startTime) {
        StartTime = startTime;
    }
}
