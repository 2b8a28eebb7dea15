/*
 * Holds one service price entry: its id, the service type, the price, a once-time count and a user
 * id, with plain getters and setters only.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.ServiceType;

import java.io.Serializable;

/**
 * 服务价格
 */
public class ServicePrice implements Serializable {
    private Long servicePriceID;
    /**
     * The name looks like an id, but the field is typed as the ServiceType enum, so it holds a
     * constant rather than a number.
     */
    private ServiceType serviceTypeID;
    private Double servicePrice;
    /**
     * This is the only primitive field: it reads 0 when never set, while the others read null.
     */
    private int onceTime;

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    private Long userID;

    public Long getServicePriceID() {
        return servicePriceID;
    }

    public void setServicePriceID(Long servicePriceID) {
        this.servicePriceID = servicePriceID;
    }

    public ServiceType getServiceTypeID() {
        return serviceTypeID;
    }

    public void setServiceTypeID(ServiceType serviceTypeID) {
        this.serviceTypeID = serviceTypeID;
    }

    public Double getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(Double servicePrice) {
        this.servicePrice = servicePrice;
    }

    public int getOnceTime() {
        return onceTime;
    }

    public void setOnceTime(int onceTime) {
        this.onceTime = onceTime;
    }
}
