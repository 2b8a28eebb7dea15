// Stand-in for the chat UI library's ConversationItemClickEvent: a tapped conversation row.
package com.avoscloud.leanchatlib.event;

public class ConversationItemClickEvent {
	public String conversationId;

	public ConversationItemClickEvent(String conversationId) {
		this.conversationId = conversationId;
	}
}
