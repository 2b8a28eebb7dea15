package com.cydarix.pocketdoc.enums;

/**
 * This is a separate type from TradingStatus, although CompleteRefund, Refunding and CardInvalid
 * share names.
 */
public enum RefundStatus {
	FinanceAudit,//财务审核
    WaitingRefund,//等待退款
    CompleteRefund,//已完成退款
    Refunding,
    RefundFailed,//退款失败
    CardInvalid//无效的卡
}
