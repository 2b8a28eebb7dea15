// Stand-in for the chat UI library's RoomsTable: the ids of one user's conversations, in memory (nothing is unread: no message arrives from others).
package com.avoscloud.leanchatlib.controller;

import java.util.ArrayList;
import java.util.List;

public class RoomsTable {
	private final List<String> conversationIds = new ArrayList<String>();

	public synchronized void insertRoom(String conversationId) {
		if (!conversationIds.contains(conversationId)) {
			conversationIds.add(conversationId);
		}
	}

	public synchronized List<String> getConversationIds() {
		return new ArrayList<String>(conversationIds);
	}
}
