/*
 * Holds one wallet trade with its pending state: id, trade type, PendState, time, an Integer fee
 * and a title, stored and returned through getters and setters only.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.PendState;
import com.cydarix.pocketdoc.enums.WalletTradingType;

import java.io.Serializable;
import java.util.Date;

public class WalletTradingInfo implements Serializable {
    private Long walletTradingID;
    private WalletTradingType walletTradingType;
    /**
     * This is an enum value, so only PendState constants or null can be set.
     */
    private PendState pendState;
    /**
     * This is a mutable Date handed out as the stored instance, so changes made by a caller reach
     * this object.
     */
    private Date tradingTime;
    /**
     * The fee is an Integer, so it holds whole numbers only and may be null; unboxing a null fee
     * into an int throws NullPointerException.
     */
    private Integer tradingFee;
    private String tradingTitle;

    public Long getWalletTradingID() {
        return walletTradingID;
    }

    public void setWalletTradingID(Long walletTradingID) {
        this.walletTradingID = walletTradingID;
    }

    public PendState getPendState() {
        return pendState;
    }

    public void setPendState(PendState pendState) {
        this.pendState = pendState;
    }

    public Date getTradingTime() {
        return tradingTime;
    }

    public void setTradingTime(Date tradingTime) {
        this.tradingTime = tradingTime;
    }

    public String getTradingTitle() {
        return tradingTitle;
    }

    public void setTradingTitle(String tradingTitle) {
        this.tradingTitle = tradingTitle;
    }

    public WalletTradingType getWalletTradingType() {
        return walletTradingType;
    }

    public void setWalletTradingType(WalletTradingType walletTradingType) {
        this.walletTradingType = walletTradingType;
    }

    public Integer getTradingFee() {
        return tradingFee;
    }

    public void setTradingFee(Integer tradingFee) {
        this.tradingFee = tradingFee;
    }
}
