// Stand-in for the LeanCloud IM SDK's AVIMConversationQuery: filters the in-process store by members and attribute values.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMConversationQuery {
	private final String clientId;
	private final List<String> members = new ArrayList<String>();
	private final Map<String, Object> equalTo = new HashMap<String, Object>();

	AVIMConversationQuery(String clientId) {
		this.clientId = clientId;
	}

	/** 会话须含有这些成员（includeSelf 时也须含自己） */
	public AVIMConversationQuery withMembers(List<String> members, boolean includeSelf) {
		this.members.addAll(members);
		if (includeSelf) {
			this.members.add(clientId);
		}
		return this;
	}

	public AVIMConversationQuery whereEqualTo(String key, Object value) {
		equalTo.put(key, value);
		return this;
	}

	public void findInBackground(final AVIMConversationQueryCallback callback) {
		final List<AVIMConversation> found = new ArrayList<AVIMConversation>();
		synchronized (AVIMClient.conversations) {
			for (AVIMConversation conversation : AVIMClient.conversations.values()) {
				// Members must be a subset of the conversation's members, and attributes must
				// match by equals; only this process's store is searched, not the LeanCloud
				// server.
				boolean match = conversation.getMembers().containsAll(members);
				for (Map.Entry<String, Object> e : equalTo.entrySet()) {
					match = match && e.getValue().equals(conversation.getAttribute(e.getKey()));
				}
				if (match) {
					found.add(conversation);
				}
			}
		}
		AVIMClient.post(new Runnable() {
			@Override
			public void run() {
				callback.done(found, null);
			}
		});
	}
}
