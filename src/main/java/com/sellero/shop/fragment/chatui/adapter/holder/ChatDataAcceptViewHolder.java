/*
 * Caches the views of one received-message row so each is looked up by id once per inflated row,
 * not on every bind. The constructor is the only place these fields are assigned, and a row layout
 * that lacks one of the ids leaves that field null.
 */
package com.sellero.shop.fragment.chatui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.fragment.chatui.widget.BubbleImageView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

/**
 * Holder for the received-message layout. The adapter sets these public views directly when it
 * binds a message.
 */
public class ChatDataAcceptViewHolder extends RecyclerView.ViewHolder {
    public TextView chatItemDate;
    public ImageView chatItemHeader;
    public EmojiconTextView chatItemContentText;
    public BubbleImageView chatItemContentImage;
    public ImageView chatItemVoice;
    public LinearLayout chatItemLayoutContent;
    public TextView chatItemVoiceTime;

    /**
     * Each cast must match the view type declared in the row layout; a mismatch throws
     * ClassCastException when the holder is created, not when a message is bound.
     */
    public ChatDataAcceptViewHolder(View itemView) {
        super(itemView);
        chatItemDate = (TextView) itemView.findViewById(R.id.chat_item_date);
        chatItemHeader = (ImageView) itemView.findViewById(R.id.chat_item_header);
        chatItemContentText = (EmojiconTextView) itemView.findViewById(R.id.chat_item_content_text);
        chatItemContentImage = (BubbleImageView) itemView.findViewById(R.id.chat_item_content_image);
        chatItemVoice = (ImageView) itemView.findViewById(R.id.chat_item_voice);
        chatItemLayoutContent = (LinearLayout) itemView.findViewById(R.id.chat_item_layout_content);
        chatItemVoiceTime = (TextView) itemView.findViewById(R.id.chat_item_voice_time);
    }
}
