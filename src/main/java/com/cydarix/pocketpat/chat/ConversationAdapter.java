package com.cydarix.pocketpat.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMSingleMessageQueryCallback;
import com.avoscloud.leanchatlib.controller.ConversationHelper;
import com.avoscloud.leanchatlib.event.ConversationItemClickEvent;
import com.avoscloud.leanchatlib.model.Room;
import com.avoscloud.leanchatlib.utils.Constants;
import com.avoscloud.leanchatlib.utils.ConversationManager;
import com.avoscloud.leanchatlib.utils.PhotoUtils;
import com.avoscloud.leanchatlib.utils.Utils;
import com.cydarix.pocketdoc.model.ChatPicture;
import com.cydarix.pocketpat.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Binds one row per Room in the list passed to the constructor or to setData. The list is held,
 * not copied, so a new list only shows after the caller notifies the adapter.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationViewHold> {
  private List<Room> rooms;

  private final int ITEM_FIRFT = 1;

  private final int ITEM_NORMAL = 2;

  public ConversationAdapter(List<Room> data) {
    rooms = data;
  }

  public void setData(List<Room> roomList) {
    rooms = roomList;
  }

  @Override
  public int getItemCount() {
    return rooms.size();
  }

  @Override
  public ConversationViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ConversationViewHold(LayoutInflater.from(parent.getContext()).inflate(
            R.layout.listview_conversation, parent, false));
  }

  @Override
  public void onBindViewHolder(ConversationViewHold itemView, int position) {
    switch (getItemViewType(position)) {
      case ITEM_FIRFT:
        itemView.mConversationNameTxt.setText("新订单");
        itemView.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            EventBus.getDefault().post(new ConversationItemClickEvent(""));
          }
        });
        break;
      case ITEM_NORMAL:
        final Room room = rooms.get(position);
        AVIMConversation conversation = room.getConversation();
        if (null != conversation) {
          final ConversationViewHold holder = itemView;
          int unreadCount = room.getUnreadCount();
          // INVISIBLE rather than GONE keeps the marker's space, so rows with and without unread
          // messages line up the same.
          if (unreadCount > 0) {
            holder.mConversationUpdateImg.setVisibility(View.VISIBLE);
          } else {
            holder.mConversationUpdateImg.setVisibility(View.INVISIBLE);
          }
          // The last message arrives in a callback after this method has returned, and the
          // callback writes into the holder captured above.
          conversation.getLastMessage(new AVIMSingleMessageQueryCallback() {
            @Override
            public void done(AVIMMessage avimMessage, AVIMException e) {
              if (null != avimMessage) {
                Date date = new Date(avimMessage.getTimestamp());
                // The pattern gives month-day hour:minute with no year, so messages from different
                // years show the same shape of text.
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                holder.mConversationTimeTxt.setText(sdf.format(date));
                holder.mConversationContentTxt
                        .setText(Utils.getMessageeShorthand(itemView.itemView.getContext(),
                                avimMessage));
              } else {
                // Both texts are blanked when there is no last message, because reused holders
                // would otherwise keep the previous row's time and preview.
                holder.mConversationTimeTxt.setText("");
                holder.mConversationContentTxt.setText("");
              }
            }
          });
          // The listener is set again on each bind so a click posts the id of the room now shown
          // in this row.
          itemView.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              EventBus.getDefault().post(new ConversationItemClickEvent(room.getConversationId()));
            }
          });
        }

        // The row's name and avatar come from the other participant of the conversation. The
        // avatar URL is Constants.PICTUREURL formatted with that user's picture id.
        ChatPicture user =
                ConversationManager.getUser(conversation,
                        ConversationHelper.otherIdOfConversation(conversation));
        if (null != user) {
          itemView.mConversationNameTxt.setText(user.getUserName());
          ImageLoader.getInstance()
                  .displayImage(String.format(Constants.PICTUREURL, user.getPictureID()),
                          itemView.mConversationImg, PhotoUtils.avatarImageOptions);
        }
        break;
      default:

        break;
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Every position reports ITEM_NORMAL, so each row goes through the room branch of
    // onBindViewHolder.
    return ITEM_NORMAL;
  }
}
