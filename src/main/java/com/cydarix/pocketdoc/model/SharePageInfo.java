/*
 * Holds the profile details for one share page: a picture id, real name, post title, specialty,
 * introduction, studio title, academic rank and cases. Each is only stored and returned by its
 * getter and setter.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.PostTitle;

import java.io.Serializable;

public class SharePageInfo implements Serializable {
    /**
     * This holds an id that refers to a picture, not image data.
     */
    private Long pictureID;
    // 姓名
    private String realName;
    // 职称
    private PostTitle postTitle;
    // 专科领域
    private String specialty;

    public Long getPictureID() {
        return pictureID;
    }

    public void setPictureID(Long pictureID) {
        this.pictureID = pictureID;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * This returns a constant from the PostTitle enum, whereas getAcademicRank returns free text,
     * so the two titles follow different rules on what they may hold.
     */
    public PostTitle getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(PostTitle postTitle) {
        this.postTitle = postTitle;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getStudioTitle() {
        return studioTitle;
    }

    public void setStudioTitle(String studioTitle) {
        this.studioTitle = studioTitle;
    }

    public String getAcademicRank() {
        return academicRank;
    }

    public void setAcademicRank(String academicRank) {
        this.academicRank = academicRank;
    }

    /**
     * cases is one String rather than a list, so several cases must share a single text value.
     */
    public String getCases() {
        return cases;
    }

    public void setCases(String cases) {
        this.cases = cases;
    }

    // 介绍
    private String introduction;
    // 工作室名称
    private String studioTitle;
    // 学术职称
    private String academicRank;
    // 经典案例
    private String cases;
}
