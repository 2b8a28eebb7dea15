/*
 * Declares four plain refund parameter values, starting with Unknown; they carry no fields.
 */
package com.cydarix.pocketdoc.enums;

public enum RefundParamByWeb {
	    Unknown,
	    RefundAuditing,
	    AliRefundAuditing,
	    AliWaitingRefund   
}
