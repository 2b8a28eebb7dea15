/*
 * Lists the user's chat rooms newest first and opens AVChatActivity for a tapped room.
 * updateConversationList fetches and caches the rooms, sorts them by last modification time, hands
 * them to the adapter and then fetches each room's last message asynchronously, redrawing that row
 * when it arrives. The list refreshes on resume, on an incoming ImTypeMessageEvent and when the
 * chat screen started with request code 18 returns.
 */
package com.cydarix.pocketpat.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMSingleMessageQueryCallback;
import com.avoscloud.leanchatlib.activity.AVBaseActivity;
import com.avoscloud.leanchatlib.event.ConversationItemClickEvent;
import com.avoscloud.leanchatlib.event.ImTypeMessageEvent;
import com.avoscloud.leanchatlib.model.Room;
import com.avoscloud.leanchatlib.utils.Constants;
import com.avoscloud.leanchatlib.utils.ConversationManager;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.global.IUETheme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AllConversationActivity extends AVBaseActivity {

    private RecyclerView mAllconversationRecyclerView;
    private ConversationAdapter itemAdapter;
    private ConversationManager conversationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allconversation);
        initTitleView();
        initView();
    }

    private void initTitleView() {
        ImageView mTitleBack = (ImageView) findViewById(R.id.title_left);
        TextView mTitle = (TextView) findViewById(R.id.title_text);
        mTitle.setText("聊天列表");
        mTitleBack.setImageResource(IUETheme.getThemeImageID("ic_close"));
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        mAllconversationRecyclerView = (RecyclerView) findViewById(R.id.mAllconversationRecyclerView);
        mAllconversationRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled by updateConversationList.
        itemAdapter = new ConversationAdapter(new ArrayList<Room>());
        mAllconversationRecyclerView.setAdapter(itemAdapter);
        conversationManager = ConversationManager.getInstance();
    }

    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up rooms that changed while another screen was in
        // front.
        updateConversationList();
    }

    public void onEvent(ImTypeMessageEvent event) {
        updateConversationList();
    }

    private void updateConversationList() {
        conversationManager.findAndCacheRooms(new Room.MultiRoomsCallback() {
            @Override
            public void done(List<Room> roomList, AVException exception) {
                // A failed lookup leaves the current list unchanged.
                if (AllConversationActivity.this.filterException(exception)) {
                    List<Room> sortedList = sortRooms(roomList);
                    itemAdapter.setData(sortedList);
                    itemAdapter.notifyDataSetChanged();
                    // Last messages are fetched after the list is shown, so rows first appear
                    // without them.
                    updateLastMessage(sortedList);
                }
            }
        });
    }

    private void updateLastMessage(final List<Room> roomList) {
        for (final Room room : roomList) {
            AVIMConversation conversation = room.getConversation();
            // Rooms without a conversation object get no last message.
            if (conversation != null) {
                conversation.getLastMessage(new AVIMSingleMessageQueryCallback() {
                    @Override
                    public void done(AVIMMessage message, AVIMException e) {
                        if (AllConversationActivity.this.filterException(e) && message != null) {
                            room.setLastMessage(message);
                            // The index is taken in the sorted list that was passed to setData, so
                            // it follows the row order shown by the adapter.
                            int index = roomList.indexOf(room);
                            itemAdapter.notifyItemChanged(index);
                        }
                    }
                });
            }
        }
    }

    /**
     * Copies the list before sorting so the caller's list is untouched; a null input yields an
     * empty list.
     */
    private List<Room> sortRooms(List<Room> originRoomList) {
        List<Room> sortList = new ArrayList<Room>();
        if (originRoomList != null) {
            sortList.addAll(originRoomList);
            Collections.sort(sortList, new Comparator<Room>() {
                @Override
                public int compare(Room lhs, Room rhs) {
                    // Returning the sign of the difference rather than the difference avoids
                    // narrowing a long to int; for example lhs 200 and rhs 100 give -1, so the
                    // later room comes first.
                    long result = lhs.getLastModifyTime() - rhs.getLastModifyTime();
                    if (result > 0) {
                        return -1;
                    } else if (result < 0) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }
        return sortList;
    }

    public void onEvent(ConversationItemClickEvent itemClickEvent) {
        Intent intent = new Intent(this, AVChatActivity.class);
        intent.putExtra(Constants.CONVERSATION_ID, itemClickEvent.conversationId);
        // Request code 18 is what onActivityResult checks before refreshing.
        startActivityForResult(intent,18);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code triggers the refresh, so every return from the chat screen reloads the
        // list.
        if (requestCode == 18){
            updateConversationList();
        }
    }
}
