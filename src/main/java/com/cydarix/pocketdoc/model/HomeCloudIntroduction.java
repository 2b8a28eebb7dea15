/*
 * Holds one home-page introduction entry, made up of its ID, a title and the ID of its cover
 * picture, as a plain serializable bean.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;

/**
 * 首页
 */
public class HomeCloudIntroduction implements Serializable {
    /** 介绍ID */
    private Long cloudIntroductionID;
    /** 标题 */
    private String title;
    /** 封面图片ID */
    private Long homePictureID;

    public Long getCloudIntroductionID() {
        return cloudIntroductionID;
    }

    public void setCloudIntroductionID(Long cloudIntroductionID) {
        this.cloudIntroductionID = cloudIntroductionID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The cover is referenced only by picture ID, which is null when no picture was set.
     */
    public Long getHomePictureID() {
        return homePictureID;
    }

    public void setHomePictureID(Long homePictureID) {
        this.homePictureID = homePictureID;
    }
}
