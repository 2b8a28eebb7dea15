/*
 * Chat screen for one conversation, opened in two ways. With a conversationOrderId extra it takes
 * the participant list from the intent, titles the screen with the Lea participant and finds or
 * creates the conversation tagged with that order id through getConversation. With a conversation
 * id extra it loads the conversation from the client, falling back to the cache, and rebuilds the
 * participant list from the conversation's userskey attribute. Either path ends in
 * updateConversation, which binds the conversation to the chat fragment; the title's right button
 * opens the order's condition description read-only.
 */
package com.cydarix.pocketpat.chat;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avoscloud.leanchatlib.activity.AVBaseActivity;
import com.avoscloud.leanchatlib.activity.ChatFragment;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.controller.ConversationHelper;
import com.avoscloud.leanchatlib.model.ConversationType;
import com.avoscloud.leanchatlib.utils.AVIMConversationCacheUtils;
import com.avoscloud.leanchatlib.utils.Constants;
import com.avoscloud.leanchatlib.utils.LogUtils;
import com.avoscloud.leanchatlib.utils.NotificationUtils;
import com.google.gson.Gson;
import com.cydarix.pocketdoc.enums.ChatUserType;
import com.cydarix.pocketdoc.model.ChatPicture;
import com.cydarix.pocketdoc.util.JsonHelper;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.cloud.activity.CloudConditionDescriptionActivity;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.utilities.Trace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVChatActivity extends AVBaseActivity {
    protected ChatFragment chatFragment;
    protected AVIMConversation conversation;
    private TextView mTitle;
    private ImageView mTitleBack, mTitleRight;
    /**
     * Participants of the chat, used to pick the title name and, when a conversation is created,
     * stored as JSON in its userskey attribute.
     */
    private List<ChatPicture> chatPictures;
    private long callId;
    private long conversationOrderId;
    /**
     * Parsed from the order id in either intent path; the right title button reads it to open the
     * read-only description.
     */
    private Long orderID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_chat);
        initTitleView();
        // onNewIntent calls the same method, so a reused activity rebinds to the new conversation.
        initByIntent(getIntent());
    }

    private void initTitleView() {
        mTitleBack = (ImageView) findViewById(R.id.title_left);
        mTitle = (TextView) findViewById(R.id.title_text);
        mTitleBack.setImageResource(IUETheme.getThemeImageID("ic_close"));
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mTitleRight = (ImageView) findViewById(R.id.title_middle);
        mTitleRight.setImageResource(IUETheme.getThemeImageID("ic_read"));
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until an intent supplies an order id this shows a wait message instead of
                // opening the description.
                if (orderID != 0l) {
                    Intent intent = new Intent(AVChatActivity.this, CloudConditionDescriptionActivity.class);
                    Bundle b = new Bundle();
                    b.putBoolean("isReadOnly", true);
                    b.putLong("orderId", orderID);
                    intent.putExtras(b);
                    startActivity(intent);
                } else {
                    Trace.show(AVChatActivity.this, "没有获取相关ID，请稍候");
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initByIntent(intent);
    }

    private void initByIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("conversationOrderId")) {
                chatPictures = (ArrayList<ChatPicture>) intent.getSerializableExtra("chatpicture");
                // The title comes from the participant marked with ChatUserType.Lea in the passed
                // list.
                ChatPicture tempChatPicture = getChatPicture(ChatUserType.Lea);
                mTitle.setText(tempChatPicture.getUserName());

                orderID = Long.parseLong(bundle.getString("conversationOrderId"));

                // The order id string is both the conversation lookup key and the value stored in
                // a new conversation's attribute; MEMBER_ID names the other member.
                getConversation(bundle.getString("conversationOrderId"),
                        bundle.getString(Constants.MEMBER_ID));

            } else if (bundle.containsKey(Constants.CONVERSATION_ID)) {
                String conversationId = bundle.getString(Constants.CONVERSATION_ID);
                AVIMConversation myconversation = AVIMClient.getInstance(ChatManager.getInstance().getSelfId()).getConversation(conversationId);
                // A conversation object lacking the userskey attribute is replaced by the cached
                // copy, which is expected to carry the attributes.
                if (myconversation.getAttribute("userskey") == null) {
                    myconversation = AVIMConversationCacheUtils.getCacheConversation(conversationId);
                }
                String jsonstr = (String) myconversation.getAttribute("userskey");
                orderID = Long.parseLong((String) myconversation.getAttribute("conversationOrderId"));
                // userskey holds the participant list that getConversation wrote as JSON when it
                // created the conversation.
                chatPictures = JsonHelper.fromJsonList(jsonstr, ChatPicture[].class);
                // The title and callId come from the participant whose user id matches the other
                // member of the conversation.
                ChatPicture tempChatPicture = getChatPicture(ConversationHelper.otherIdOfConversation(myconversation));
                callId = tempChatPicture.getUserID();
                mTitle.setText(tempChatPicture.getUserName());
                conversationOrderId = Long.parseLong((String) myconversation.getAttribute("conversationOrderId"));
                updateConversation(myconversation);
            }
        }
    }

    /**
     * Compares the decimal string of each user id with the given id and returns the first match,
     * or null when none matches or the list is empty.
     */
    private ChatPicture getChatPicture(String userid) {
        for (int i = 0; i < chatPictures.size(); i++) {
            if (String.valueOf(chatPictures.get(i).getUserID()).equals(userid)) {
                return chatPictures.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the first participant whose type equals the given one, or null.
     */
    private ChatPicture getChatPicture(ChatUserType chatUserType) {
        for (int i = 0; i < chatPictures.size(); i++) {
            if (chatUserType.equals((chatPictures.get(i).getChatUserType()))) {
                return chatPictures.get(i);
            }
        }
        return null;
    }

    /**
     * Sets the title only when it is non-null and enables the up arrow; without an action bar it
     * only logs.
     */
    protected void initActionBar(String title) {
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            if (title != null) {
                actionBar.setTitle(title);
            }
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtils.i("action bar is null, so no title, please set an " +
                    "ActionBar style for activity");
        }
    }

    /**
     * A null conversation is ignored; user names are shown for every conversation type other than
     * Single.
     */
    protected void updateConversation(AVIMConversation conversation) {
        if (null != conversation) {
            this.conversation = conversation;
            chatFragment.setConversation(conversation);
            chatFragment.showUserName(ConversationHelper
                    .typeOfConversation(conversation) != ConversationType.Single);
        }
    }

    /**
     * Queries conversations that include the other member and whose conversationOrderId matches
     * the key; the first hit is reused, otherwise a new one is created with the order id, the JSON
     * participant list and the Single type as attributes. Both branches record the conversation id
     * in the rooms table before binding it.
     */
    private void getConversation(final String conversationKey, final String other) {
        AVIMConversationQuery conversationQuery = ChatManager.getInstance().getImClient().getQuery();
        conversationQuery.withMembers(Arrays.asList(other), true);
        conversationQuery.whereEqualTo("conversationOrderId", conversationKey);
        conversationQuery.findInBackground(new AVIMConversationQueryCallback() {

            @Override
            public void done(List<AVIMConversation> avimConversations, AVIMException e) {
                if (filterException(e)) {
                    // With several matches only the first is used.
                    if (null != avimConversations && avimConversations.size() > 0) {
                        ChatManager.getInstance().getRoomsTable()
                                .insertRoom(avimConversations.get(0).getConversationId());
                        updateConversation(avimConversations.get(0));
                    } else {
                        Map<String, Object> attributes = new HashMap<String, Object>();
                        attributes.put("conversationOrderId", conversationKey);
                        attributes.put("userskey", new Gson().toJson(chatPictures));
                        attributes.put("type", ConversationType.Single.getValue());
                        ChatManager.getInstance().getImClient().
                                createConversation(Arrays.asList(other), null, attributes, false, false, new AVIMConversationCreatedCallback() {
                                    @Override
                                    public void done(AVIMConversation avimConversation, AVIMException e) {
                                        if (filterException(e)) {
                                            ChatManager.getInstance().getRoomsTable().insertRoom(avimConversation.getConversationId());
                                            updateConversation(avimConversation);
                                        } else {
                                            System.out.println(e.getMessage());
                                        }
                                    }
                                });
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        // Clears pending chat notifications whenever the screen comes to the front.
        NotificationUtils.cancelNotification(this);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // AllConversationActivity starts this screen with request code 18 and refreshes its list
        // on return.
        setResult(18);
        super.onBackPressed();
    }
}
