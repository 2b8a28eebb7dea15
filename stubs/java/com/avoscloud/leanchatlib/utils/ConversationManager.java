// Stand-in for the chat UI library's ConversationManager: the signed-in user's rooms, and a member's ChatPicture from a conversation's "userskey".
package com.avoscloud.leanchatlib.utils;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.model.Room;
import com.cydarix.pocketdoc.model.ChatPicture;
import com.cydarix.pocketdoc.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public class ConversationManager {
	private static final ConversationManager instance = new ConversationManager();

	public static ConversationManager getInstance() {
		return instance;
	}

	/** 每个已记下的会话一个 Room，会话同时进缓存；在主线程回调 */
	public void findAndCacheRooms(final Room.MultiRoomsCallback callback) {
		ChatManager chatManager = ChatManager.getInstance();
		AVIMClient client = AVIMClient.getInstance(chatManager.getSelfId());
		final List<Room> rooms = new ArrayList<Room>();
		for (String id : chatManager.getRoomsTable().getConversationIds()) {
			// Rooms are built only from the ids kept in RoomsTable. No last message or unread
			// count is filled in, so getLastModifyTime falls back to the conversation's creation
			// time.
			Room room = new Room();
			room.setConversationId(id);
			room.setConversation(client.getConversation(id));
			if (room.getConversation() != null) {
				AVIMConversationCacheUtils.cacheConversation(room.getConversation());
			}
			rooms.add(room);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.done(rooms, null);
			}
		});
	}

	/** 按 "userskey" 中的成员头像信息找 userId；会话为 null 或找不到时为 null */
	public static ChatPicture getUser(AVIMConversation conversation, String userId) {
		if (conversation == null || conversation.getAttribute("userskey") == null) {
			return null;
		}
		// Members are matched by comparing the decimal string of getUserID() with userId, so "42"
		// finds user 42.
		List<ChatPicture> users = JsonHelper.fromJsonList((String) conversation.getAttribute("userskey"), ChatPicture[].class);
		if (users != null) {
			for (ChatPicture user : users) {
				if (String.valueOf(user.getUserID()).equals(userId)) {
					return user;
				}
			}
		}
		return null;
	}
}
