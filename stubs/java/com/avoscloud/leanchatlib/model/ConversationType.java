// Stand-in for the chat UI library's ConversationType: the "type" attribute of a conversation.
package com.avoscloud.leanchatlib.model;

public enum ConversationType {
	Single(0),
	Group(1);

	private final int value;

	ConversationType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
