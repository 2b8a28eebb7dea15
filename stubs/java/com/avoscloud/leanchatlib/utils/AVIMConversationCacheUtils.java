// Stand-in for the chat UI library's AVIMConversationCacheUtils: conversations cached by ConversationManager.findAndCacheRooms.
package com.avoscloud.leanchatlib.utils;

import com.avos.avoscloud.im.v2.AVIMConversation;

import java.util.HashMap;
import java.util.Map;

public class AVIMConversationCacheUtils {
	private static final Map<String, AVIMConversation> cache = new HashMap<String, AVIMConversation>();

	public static synchronized void cacheConversation(AVIMConversation conversation) {
		cache.put(conversation.getConversationId(), conversation);
	}

	/** 未缓存时为 null */
	public static synchronized AVIMConversation getCacheConversation(String conversationId) {
		return cache.get(conversationId);
	}
}
