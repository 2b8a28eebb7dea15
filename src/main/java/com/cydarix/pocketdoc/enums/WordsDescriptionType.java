/*
 * Kinds of text description: code 1 is text the patient submitted, code 2 is a collaborative
 * conclusion and 0 is Unknown, and getters return the code and the display name.
 */
package com.cydarix.pocketdoc.enums;

/**
 * 文字描述类型
 */
public enum WordsDescriptionType {
	Unknown(0,""),
	PatientSubmit(1,"病人提交"),
	LeaConclusion(2,"协同结论");

	private final int Value;
	private final String DisplayName;

	public int getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	private WordsDescriptionType(int value, String displayName) {
		this.Value = value;
		this.DisplayName = displayName;
	}
}
