/*
 * Carries a doctor's ID, name, PostTitle, avatar picture ID and studio title as a plain
 * serializable bean. The avatar is kept only as a Long ID, not as image data.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.PostTitle;

import java.io.Serializable;

/**
 * 医生头像实体类
 *
 */
public class DoctorIcon implements Serializable {
    /** 医生ID */
    private Long doctorID;
    /** 医生姓名 */
    private String doctorName;
    /** 职称 */
    private PostTitle postTitle;
    /** 头像图片ID */
    private Long pictureID;
    /** 工作室名称 */
    private String studioTitle;

    public Long getDoctorID() {
        return doctorID;
    }

    public void setDoctorID(Long doctorID) {
        this.doctorID = doctorID;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public PostTitle getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(PostTitle postTitle) {
        this.postTitle = postTitle;
    }

    /**
     * Returns the avatar's picture ID, or null when none was set. Fetching the image itself needs
     * a separate lookup by this ID.
     */
    public Long getPictureID() {
        return pictureID;
    }

    public void setPictureID(Long pictureID) {
        this.pictureID = pictureID;
    }

    public String getStudioTitle() {
        return studioTitle;
    }

    public void setStudioTitle(String studioTitle) {
        this.studioTitle = studioTitle;
    }
}
