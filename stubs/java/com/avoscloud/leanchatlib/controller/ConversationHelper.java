// Stand-in for the chat UI library's ConversationHelper: the other member and the type of a conversation.
package com.avoscloud.leanchatlib.controller;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avoscloud.leanchatlib.model.ConversationType;

public class ConversationHelper {
	/** 第一个不是自己的成员；会话为 null 或没有别人时为 null */
	public static String otherIdOfConversation(AVIMConversation conversation) {
		if (conversation == null) {
			return null;
		}
		for (String member : conversation.getMembers()) {
			if (!member.equals(ChatManager.getInstance().getSelfId())) {
				return member;
			}
		}
		return null;
	}

	/** "type" 属性为群聊的值时是群聊，否则是单聊 */
	public static ConversationType typeOfConversation(AVIMConversation conversation) {
		Object type = conversation.getAttribute("type");
		if (type instanceof Integer && (Integer) type == ConversationType.Group.getValue()) {
			return ConversationType.Group;
		}
		return ConversationType.Single;
	}
}
