/*
 * Holds one wallet trade for display: its id, trade type, time, fee, a title and a picture id,
 * with getters and setters only.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.WalletTradingType;

import java.io.Serializable;
import java.util.Date;

/**
 * 钱包交易
 */
public class WalletTrading implements Serializable {
    private Long walletTradingID;

    public Long getWalletTradingID() {
        return walletTradingID;
    }

    public void setWalletTradingID(Long walletTradingID) {
        this.walletTradingID = walletTradingID;
    }

    public WalletTradingType getWalletTradingType() {
        return walletTradingType;
    }

    public void setWalletTradingType(WalletTradingType walletTradingType) {
        this.walletTradingType = walletTradingType;
    }

    public Date getTradingTime() {
        return tradingTime;
    }

    public void setTradingTime(Date tradingTime) {
        this.tradingTime = tradingTime;
    }

    public Double getTradingFee() {
        return tradingFee;
    }

    public void setTradingFee(Double tradingFee) {
        this.tradingFee = tradingFee;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public Long getPictureID() {
        return pictureID;
    }

    public void setPictureID(Long pictureID) {
        this.pictureID = pictureID;
    }

    /**
     * These fields are declared after the accessors, and all five start as null.
     */
    private WalletTradingType walletTradingType;
    private Date tradingTime;
    /**
     * The fee is a Double here, while WalletTradingInfo keeps its fee as an Integer, so moving a
     * fee between the two needs an explicit conversion and a choice of rounding.
     */
    private Double tradingFee;
    private String showTitle;
    /**
     * This holds an id referring to a picture, not image data.
     */
    private Long pictureID;
 }
