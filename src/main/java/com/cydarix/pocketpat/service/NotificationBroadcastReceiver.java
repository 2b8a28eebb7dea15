/*
 * Routes a tap on a chat notification to the right screen. When no chat client exists it opens the
 * main screen, passing the conversation id and a boolean flag. Otherwise it reads the
 * notification's tag and opens the single-chat screen for single-chat notifications, while
 * group-chat notifications lead nowhere. Both paths copy the conversation id extra from the
 * incoming intent into the new activity intent.
 */
package com.cydarix.pocketpat.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.utils.Constants;
import com.cydarix.pocketpat.chat.AVChatActivity;
import com.cydarix.pocketpat.main.MainActivity;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ChatManager.getInstance().getImClient() == null) {
            // 聊天客户端不存在时跳转到主页
            gotoMainActivity(context, intent);
        } else {
            String tag = intent.getStringExtra(Constants.NOTOFICATION_TAG);
            // A missing tag, or one matching neither constant, also falls through without starting
            // any activity.
            if (Constants.NOTIFICATION_GROUP_CHAT.equals(tag)) {
                // 群聊通知不做处理
            } else if (Constants.NOTIFICATION_SINGLE_CHAT.equals(tag)) {
                gotoChatActivity(context, intent);
            }
        }
    }
    private void gotoMainActivity(Context context, Intent intent) {
        Intent startActivityIntent = new Intent(context, MainActivity.class);
        // A receiver's context is not an activity, so NEW_TASK is required to start one; CLEAR_TOP
        // brings an existing main screen forward and drops the activities above it.
        startActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 传递通知中的 convid
        Bundle b=new Bundle();
        b.putString(Constants.CONVERSATION_ID, intent.getStringExtra(Constants.CONVERSATION_ID));
        // This boolean extra is set only on the main-screen path, never on the chat path.
        b.putBoolean("isNotifyforLeanCloud",true);
        startActivityIntent.putExtras(b);
        context.startActivity(startActivityIntent);
    }
    private void gotoChatActivity(Context context, Intent intent) {
        Intent activityIntent= new Intent(context, AVChatActivity.class);
        Bundle bundle=new Bundle();
        // Only NEW_TASK is set here, without the CLEAR_TOP used on the main-screen path.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        bundle.putString(Constants.CONVERSATION_ID, intent.getStringExtra(Constants.CONVERSATION_ID));
        activityIntent.putExtras(bundle);
        context.startActivity(activityIntent);
    }
}
