/*
 * Bundles a LocationService with a real name and a picture ID as location return data, with no
 * logic of its own.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;

/**
 * 定位返回信息
 *
 */
public class LocationInfo implements Serializable {
    /** 服务信息*/
    private LocationService locationService;
    /**留名真实名称*/
    private String realName;
    /**图片ID*/
    private Long pictureID;

    /**
     * Returns the nested LocationService reference itself, not a copy, or null when unset.
     */
    public LocationService getLocationService() {
        return locationService;
    }

    public void setLocationService(LocationService locationService) {
        this.locationService = locationService;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public Long getPictureID() {
        return pictureID;
    }

    public void setPictureID(Long pictureID) {
        this.pictureID = pictureID;
    }
}
