/*
 * Carries payment settings as a serializable bean: a pay name, partner and MCHID identifiers, a
 * private key string, and who last updated it and when.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 功能描述：支付配置实体
 */
public class PayConfig implements Serializable {

    private String payName;
    private String partnerID;
    /**
     * The getter getMCHID keeps the upper-case name, so bean introspection reports the property as
     * MCHID, not mCHID.
     */
    private String MCHID;
    private String privateKey;
    /**
     * updateID and updateTime change only through their setters; nothing here stamps them
     * automatically.
     */
    private Long updateID;
    private Date updateTime;

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getPartnerID() {
        return partnerID;
    }

    public void setPartnerID(String partnerID) {
        this.partnerID = partnerID;
    }

    public String getMCHID() {
        return MCHID;
    }

    public void setMCHID(String MCHID) {
        this.MCHID = MCHID;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public Long getUpdateID() {
        return updateID;
    }

    public void setUpdateID(Long updateID) {
        this.updateID = updateID;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

}
