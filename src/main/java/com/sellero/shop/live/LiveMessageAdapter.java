/*
 * Shows a live room's chat messages in a RecyclerView, one row per LiveMessageEntity, with an
 * optional level badge and the message text. Each holder takes the click listener that is set when
 * it is created. Binding copies the entity's level, background and text into the row and records
 * the position, and a tap on the text reports that position to the listener. A partial update
 * whose first payload is an Integer rebinds the row the same way as a full bind.
 */
package com.sellero.shop.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.adapter.holder.BaseItemHolder;
import com.sellero.shop.adapter.holder.ListItem;
import com.sellero.shop.adapter.holder.OnItemActionListener;
import com.sellero.shop.live.entity.LiveMessageEntity;
import com.sellero.shop.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class LiveMessageAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * setMessages stores the caller's list itself rather than a copy, and getItemCount always
     * reads whichever list is current.
     */
    private List<LiveMessageEntity> messages = new ArrayList<LiveMessageEntity>();
    private OnItemActionListener itemClickListener;

    public LiveMessageAdapter(Context context) {
        this.context = context;
    }

    public List<LiveMessageEntity> getMessages() {
        return messages;
    }

    public void setMessages(List<LiveMessageEntity> messages) {
        this.messages = messages;
    }

    public void setItemClickListener(OnItemActionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageHolder(parent, viewType);
    }

    public MessageViewHolder createMessageHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_message, parent, false);
        MessageViewHolder messageViewHolder = new MessageViewHolder(view);
        // The listener is copied into each holder when the holder is created. Calling
        // setItemClickListener later only reaches holders created after that call.
        messageViewHolder.setClickListener(itemClickListener);
        return messageViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds MessageViewHolder.
        bindViewHolder((MessageViewHolder) holder, position);
    }

    public void bindViewHolder(MessageViewHolder holder, int position) {
        bindMessage(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder((MessageViewHolder) holder, position, payloads);
    }

    public void bindViewHolder(MessageViewHolder holder, int position, List<Object> payloads) {
        Logger.logDebug("onBindViewHolder", "onBindViewHolder payloads.isEmpty() ?  " + payloads.isEmpty());
        // Empty payloads mean a full bind. A first payload that is not an Integer leaves the row
        // unchanged, and payloads after the first are never read.
        if (payloads.isEmpty()) {
            bindViewHolder(holder, position);
        } else {
            Logger.logDebug("onBindViewHolder", "onBindViewHolder payloads.size() =  " + payloads.size());
            if (payloads.get(0) instanceof Integer) {
                bindMessage(holder, position);
            }
        }

    }

    public void bindMessage(MessageViewHolder holder, int position) {
        // A position past the end of messages throws IndexOutOfBoundsException. The exception is
        // printed and the holder keeps showing its earlier content.
        try {
            LiveMessageEntity entity = messages.get(position);
            // An empty or null level hides the badge; otherwise the badge shows the level on the
            // entity's background resource.
            if (TextUtils.isEmpty(entity.level)) {
                holder.levelButton.setVisibility(View.GONE);
            } else {
                holder.levelButton.setVisibility(View.VISIBLE);
                holder.levelButton.setBackgroundResource(entity.level_backcolor);
                holder.levelButton.setText(entity.level);
            }
            holder.styleNameText.setText(entity.style);
            // Stored so the click handler reports the position this row was last bound to.
            holder.position2 = position;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return getMessages().size();
    }

    public class MessageViewHolder extends BaseItemHolder {

        public View itemView;
        public Button levelButton;
        public TextView styleNameText;
        public int position2;
        private OnItemActionListener clickListener;

        public MessageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            styleNameText = (TextView) itemView.findViewById(R.id.broadcast_style_name_txt);
            levelButton = (Button) itemView.findViewById(R.id.broadcast_style_lelvel_btn);
            styleNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The item argument is always null; listeners receive only the stored
                        // position.
                        clickListener.onItemAction(null, position2);
                    }
                }
            });
        }

        public void setClickListener(OnItemActionListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void bind(ListItem listItem) {

        }
    }
}
