package com.cydarix.pocketdoc.enums;

/**
 * 交易状态 
 *
 */
public enum TradingStatus 
	{
		/**
		 * No explicit codes; reordering changes ordinal() and renaming changes name().
		 */
		Submitting,//提交中
		SubmitFail,//提交失败
		SubmitSuccess,//提交成功
		CompleteTrade,//完成交易
		FailTrade,//交易失败
		Refunding,//退款中
		RefundSubmited,//退款已提交
		FailRefund,//退款失败
		CompleteRefund,//退款完成
		CardInvalid//无效的卡
	}
