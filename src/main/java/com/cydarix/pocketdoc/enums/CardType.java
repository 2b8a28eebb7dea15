/*
 * Classifies bank cards by an Integer value, with -1 for Unknown; no lookup is provided.
 */
package com.cydarix.pocketdoc.enums;

public enum CardType {
	
	Unknown(-1),
	
	DebitCard(0),
	
	CreditCard(1),
	
	SemiCreditCard(0);
	
	private Integer value;
	
	public Integer getValue() {
		return value;
	}

	CardType(Integer value) {
		this.value = value;
	}
}
