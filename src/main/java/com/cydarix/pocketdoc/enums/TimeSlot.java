/*
 * Names three parts of a day with numbers 1 to 3 and Chinese labels, stored as Integer rather than
 * int.
 */
package com.cydarix.pocketdoc.enums;

public enum TimeSlot {
	morning(1,"上午"),
	afternoon(2,"下午"),
	nigth(3,"晚上");
	
	private final Integer Value;
	private final String DisplayName;

	public Integer getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	private TimeSlot(Integer value, String displayName) {
		this.Value = value;
		this.DisplayName = displayName;
	}
}
