// Stand-in for the LeanCloud IM SDK's AVIMClient: one client per id over one in-process conversation store; callbacks come on the main looper with no error.
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AVIMClient {
	private static final Map<String, AVIMClient> clients = new HashMap<String, AVIMClient>();
	/** 进程内的全部会话，按 id */
	static final Map<String, AVIMConversation> conversations = new LinkedHashMap<String, AVIMConversation>();

	private final String clientId;

	private AVIMClient(String clientId) {
		this.clientId = clientId;
	}

	public static synchronized AVIMClient getInstance(String clientId) {
		AVIMClient client = clients.get(clientId);
		if (client == null) {
			client = new AVIMClient(clientId);
			clients.put(clientId, client);
		}
		return client;
	}

	/** 在主线程回调，如同 SDK 的回调线程 */
	static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public String getClientId() {
		return clientId;
	}

	/**
	 * Connects to nothing and passes a null error to every callback, so opening never fails here,
	 * whereas the LeanCloud SDK connects to its service and can pass an AVIMException.
	 */
	public void open(final AVIMClientCallback callback) {
		if (callback != null) {
			post(new Runnable() {
				@Override
				public void run() {
					callback.done(AVIMClient.this, null);
				}
			});
		}
	}

	public void close(final AVIMClientCallback callback) {
		if (callback != null) {
			post(new Runnable() {
				@Override
				public void run() {
					callback.done(AVIMClient.this, null);
				}
			});
		}
	}

	/** 不在存储中的 id 返回 null */
	public AVIMConversation getConversation(String conversationId) {
		synchronized (conversations) {
			return conversations.get(conversationId);
		}
	}

	public AVIMConversationQuery getQuery() {
		return new AVIMConversationQuery(clientId);
	}

	/** 成员为自己加上 members；name、isTransient、isUnique 不起作用 */
	public void createConversation(List<String> members, String name, Map<String, Object> attributes,
			boolean isTransient, boolean isUnique, final AVIMConversationCreatedCallback callback) {
		List<String> all = new ArrayList<String>();
		all.add(clientId);
		for (String member : members) {
			if (!all.contains(member)) {
				all.add(member);
			}
		}
		final AVIMConversation conversation = new AVIMConversation(UUID.randomUUID().toString().replace("-", ""), all, attributes);
		synchronized (conversations) {
			conversations.put(conversation.getConversationId(), conversation);
		}
		post(new Runnable() {
			@Override
			public void run() {
				callback.done(conversation, null);
			}
		});
	}
}
