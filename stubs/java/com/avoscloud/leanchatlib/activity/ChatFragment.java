// Stand-in for the chat UI library's ChatFragment: a message list and an input box over one in-process conversation; sent messages are stored, none arrive.
package com.avoscloud.leanchatlib.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avoscloud.leanchatlib.R;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.utils.ConversationManager;
import com.cydarix.pocketdoc.model.ChatPicture;

public class ChatFragment extends Fragment {
	private AVIMConversation conversation;
	private boolean showUserName;
	private ArrayAdapter<String> adapter;
	private EditText input;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.leanchat_fragment_chat, container, false);
		adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1);
		((ListView) view.findViewById(R.id.leanchat_message_list)).setAdapter(adapter);
		input = (EditText) view.findViewById(R.id.leanchat_input);
		view.findViewById(R.id.leanchat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText();
			}
		});
		return view;
	}

	public void setConversation(AVIMConversation conversation) {
		this.conversation = conversation;
		refreshMessages();
	}

	/** 群聊时在每条消息前显示发送者的名字 */
	public void showUserName(boolean showUserName) {
		this.showUserName = showUserName;
		refreshMessages();
	}

	/** 没有会话或输入为空时不发送 */
	private void sendText() {
		String text = input.getText().toString().trim();
		if (conversation == null || text.isEmpty()) {
			return;
		}
		AVIMMessage message = new AVIMMessage();
		message.setContent(text);
		conversation.sendMessage(ChatManager.getInstance().getSelfId(), message);
		input.setText("");
		refreshMessages();
	}

	/**
	 * The list is rebuilt from the stored messages only after setConversation, showUserName or a
	 * send; unlike the library, nothing refreshes it when others post, since no message arrives
	 * here.
	 */
	private void refreshMessages() {
		if (adapter == null || conversation == null) {
			return;
		}
		adapter.clear();
		for (AVIMMessage message : conversation.getMessages()) {
			String line = message.getContent();
			if (showUserName) {
				ChatPicture user = ConversationManager.getUser(conversation, message.getFrom());
				line = (user == null ? message.getFrom() : user.getUserName()) + ": " + line;
			}
			adapter.add(line);
		}
	}
}
