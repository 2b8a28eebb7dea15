// Stand-in for the LeanCloud IM SDK's AVIMConversation: members, attributes and messages kept in the process; nothing reaches the other members' devices.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMSingleMessageQueryCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMConversation {
	private final String conversationId;
	private final List<String> members;
	private final Map<String, Object> attributes;
	private final Date createdAt = new Date();
	private final List<AVIMMessage> messages = Collections.synchronizedList(new ArrayList<AVIMMessage>());

	AVIMConversation(String conversationId, List<String> members, Map<String, Object> attributes) {
		this.conversationId = conversationId;
		this.members = members;
		this.attributes = attributes == null ? new HashMap<String, Object>() : new HashMap<String, Object>(attributes);
	}

	public String getConversationId() {
		return conversationId;
	}

	public List<String> getMembers() {
		return members;
	}

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	/** 消息记录的副本，按发送先后 */
	public List<AVIMMessage> getMessages() {
		synchronized (messages) {
			return new ArrayList<AVIMMessage>(messages);
		}
	}

	/** 以 from 的身份发出消息：盖上时间戳并存入本会话 */
	public void sendMessage(String from, AVIMMessage message) {
		message.from = from;
		message.timestamp = System.currentTimeMillis();
		messages.add(message);
	}

	/**
	 * The last message is taken from this process's store at call time, not fetched from the
	 * LeanCloud server as in the SDK; with no messages it reports null and no error.
	 */
	public void getLastMessage(final AVIMSingleMessageQueryCallback callback) {
		List<AVIMMessage> all = getMessages();
		final AVIMMessage last = all.isEmpty() ? null : all.get(all.size() - 1);
		AVIMClient.post(new Runnable() {
			@Override
			public void run() {
				callback.done(last, null);
			}
		});
	}
}
