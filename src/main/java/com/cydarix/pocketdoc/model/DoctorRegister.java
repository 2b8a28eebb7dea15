/*
 * Holds a doctor's registration submission: the user ID, real name, PostTitle, picture IDs for
 * both sides of the identity card and for the qualification certificate, the registration date, a
 * RegisterState and a remark. The documents are kept only as Long IDs, not as image data. There is
 * no logic here, so a state change happens only when some caller uses setRegisterState.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.PostTitle;
import com.cydarix.pocketdoc.enums.RegisterState;

import java.io.Serializable;
import java.util.Date;

/**
 * 医生注册详情
 *
 */
public class DoctorRegister implements Serializable {
    /**用户ID*/
    private Long userID;
    /**真实姓名*/
    private String realName;
    /**职称*/
    private PostTitle postTitle;
    /**身份证头像面ID*/
    private Long iDCard1ID;
    /**身份证国徽面ID*/
    private Long iDCard2ID;
    /**资格证图片ID*/
    private Long qualificationCertificateID;
    /**注册日期*/
    private Date registerDate;
    /**注册状态*/
    private RegisterState registerState;
    /**备注*/
    private String remark;

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public PostTitle getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(PostTitle postTitle) {
        this.postTitle = postTitle;
    }

    /**
     * The getter and setter names keep the lowercase i of the field iDCard1ID, giving
     * getiDCard1ID. Bean tools that derive property names from accessors see that spelling, and
     * the same holds for iDCard2ID.
     */
    public Long getiDCard1ID() {
        return iDCard1ID;
    }

    public void setiDCard1ID(Long iDCard1ID) {
        this.iDCard1ID = iDCard1ID;
    }

    public Long getiDCard2ID() {
        return iDCard2ID;
    }

    public void setiDCard2ID(Long iDCard2ID) {
        this.iDCard2ID = iDCard2ID;
    }

    public Long getQualificationCertificateID() {
        return qualificationCertificateID;
    }

    public void setQualificationCertificateID(Long qualificationCertificateID) {
        this.qualificationCertificateID = qualificationCertificateID;
    }

    /**
     * Returns the stored Date reference itself, so a caller that changes it also changes this
     * record.
     */
    public Date getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(Date registerDate) {
        this.registerDate = registerDate;
    }

    public RegisterState getRegisterState() {
        return registerState;
    }

    public void setRegisterState(RegisterState registerState) {
        this.registerState = registerState;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
