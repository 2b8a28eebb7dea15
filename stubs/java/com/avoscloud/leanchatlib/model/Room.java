// Stand-in for the chat UI library's Room: one row of the conversation list.
package com.avoscloud.leanchatlib.model;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;

import java.util.List;

public class Room {
	private String conversationId;
	private AVIMConversation conversation;
	private AVIMMessage lastMessage;
	/**
	 * Nothing in this stub sets this count, so getUnreadCount always gives 0.
	 */
	private int unreadCount;

	public String getConversationId() {
		return conversationId;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public AVIMConversation getConversation() {
		return conversation;
	}

	public void setConversation(AVIMConversation conversation) {
		this.conversation = conversation;
	}

	public void setLastMessage(AVIMMessage lastMessage) {
		this.lastMessage = lastMessage;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	/** 最后一条消息的时间，还没取到时为会话创建时间 */
	public long getLastModifyTime() {
		if (lastMessage != null) {
			return lastMessage.getTimestamp();
		}
		// With no last message and no conversation, the time is 0, so such a room sorts as oldest.
		return conversation == null ? 0 : conversation.getCreatedAt().getTime();
	}

	public interface MultiRoomsCallback {
		void done(List<Room> roomList, AVException exception);
	}
}
