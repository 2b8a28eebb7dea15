/*
 * Names consultation order states and gives each the status text shown to the Lea side and to the
 * Lead side.
 */
package com.cydarix.pocketdoc.enums;

public enum CloudOrderState {

    //(0-未知、1-待付款、2-已付款、3-已取消、4-咨询中、5-咨询完成、6-服务完成、7-继续咨询、8-订单关闭)
    Unknown("",""),

    Advance("待付款","待付款"),

    LeaPaid("待确认","确认接单"),

    LeaCancel("已取消","已取消"),

    LeadConfirm("咨询中","咨询中"),

    LeaConfirm("咨询完成","咨询完成"),

    CompletedService("咨询完成","咨询完成"),

    /**
     * Several states share their text; LeadConfirm and ContinueQuestion both show 咨询中 on each
     * side, so the text alone cannot tell these states apart.
     */
    ContinueQuestion("咨询中","咨询中"),

    CloseOrder("订单关闭","订单关闭");

    /**
     * Lea 端显示的状态
     */
    private final String leaStateDescription;
    /**
     * Lead 端显示的状态
     */
    private final String leadStateDescription;

    public String getLeaStateDescription() {
        return leaStateDescription;
    }

    public String getLeadStateDescription() {
        return leadStateDescription;
    }

    CloudOrderState(String leaState,String leadState){
        this.leaStateDescription = leaState;
        this.leadStateDescription = leadState;
    }
}
