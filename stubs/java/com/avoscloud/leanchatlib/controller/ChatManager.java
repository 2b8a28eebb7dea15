// Stand-in for the chat UI library's ChatManager: the signed-in user's IM client and room list, over the in-process IM.
package com.avoscloud.leanchatlib.controller;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

import java.util.HashMap;
import java.util.Map;

public class ChatManager {
	private static final ChatManager instance = new ChatManager();

	private final Map<String, RoomsTable> roomsTables = new HashMap<String, RoomsTable>();
	private String selfId;
	private AVIMClient imClient;

	public static ChatManager getInstance() {
		return instance;
	}

	public void setupManagerWithUserId(Context context, String userId) {
		this.selfId = userId;
	}

	/** 以 selfId 登录聊天；callback 可为 null */
	public void openClient(AVIMClientCallback callback) {
		imClient = AVIMClient.getInstance(selfId);
		imClient.open(callback);
	}

	/** 退出聊天，之后 getImClient() 为 null */
	public void closeWithCallback(AVIMClientCallback callback) {
		AVIMClient client = imClient;
		imClient = null;
		if (client != null) {
			client.close(callback);
		}
	}

	public AVIMClient getImClient() {
		return imClient;
	}

	public String getSelfId() {
		return selfId;
	}

	/** 当前用户的会话列表 */
	public synchronized RoomsTable getRoomsTable() {
		RoomsTable table = roomsTables.get(selfId);
		if (table == null) {
			table = new RoomsTable();
			roomsTables.put(selfId, table);
		}
		return table;
	}
}
