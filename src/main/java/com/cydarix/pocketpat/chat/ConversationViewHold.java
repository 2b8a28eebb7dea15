/*
 * Caches the image and text views of one conversation row in a RecyclerView. The constructor looks
 * each one up by id once, and binding code in the same package then sets them directly through the
 * protected fields.
 */
package com.cydarix.pocketpat.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;

public class ConversationViewHold extends RecyclerView.ViewHolder {
  protected ImageView mConversationImg;
  protected TextView mConversationNameTxt;
  protected TextView mConversationContentTxt;
  protected TextView mConversationTimeTxt;
  protected ImageView mConversationUpdateImg;

  /**
   * Each cast assumes the row layout has a widget of the matching type under that id. findViewById
   * returns null for an id missing from the layout.
   */
  public ConversationViewHold(View itemView) {
    super(itemView);
    mConversationImg = (ImageView) itemView.findViewById(R.id.mConversationImg);
    mConversationNameTxt = (TextView) itemView.findViewById(R.id.mConversationNameTxt);
    mConversationContentTxt = (TextView) itemView.findViewById(R.id.mConversationContentTxt);
    mConversationTimeTxt = (TextView) itemView.findViewById(R.id.mConversationTimeTxt);
    mConversationUpdateImg = (ImageView) itemView.findViewById(R.id.mConversationUpdateImg);
  }
}
