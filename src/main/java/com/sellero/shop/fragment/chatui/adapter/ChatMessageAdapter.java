/*
 * Shows a chat conversation in a RecyclerView, one row per MessageInfo held in an in-memory list.
 * Each message's getType picks the row layout: 1 inflates the received-message layout and 2 the
 * sent one. onBindViewHolder then fills the matching holder as a text, image or voice bubble, and
 * only sent rows also have a goods card and a send-status indicator. The mutators change the list
 * and then notify the adapter, so either the affected row or all rows are redrawn. Taps on
 * avatars, images, voice bubbles, goods cards and the resend icon go to a ChatItemListener given
 * through setListener.
 */
package com.sellero.shop.fragment.chatui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sellero.shop.OGGWApplication;
import com.sellero.shop.R;
import com.sellero.shop.api.CommonUtils;
import com.sellero.shop.fragment.chatui.adapter.holder.ChatDataAcceptViewHolder;
import com.sellero.shop.fragment.chatui.adapter.holder.ChatDataSendViewHolder;
import com.sellero.shop.fragment.chatui.bean.MessageInfo;
import com.sellero.shop.fragment.chatui.media.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to get the LayoutInflater in onCreateViewHolder; the image loads go through the
     * application context instead.
     */
    private final Context context;
/*    聊天消息列表*/
    private List<MessageInfo> messages = new ArrayList<>();

    /**
     * Receives every row tap and is called without a null check, so it has to be set before any
     * row can be tapped.
     */
    private ChatItemListener listener;

    public ChatMessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * 创建两种聊天的ViewHolder：  左侧——接收消息viewHolder   右侧——发送消息viewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 1 or 2, so every message's type must be one of
        // those two values.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);

        switch (viewType) {
//            左侧item View
            case 1:
                // Inflated with attachToRoot false so that the RecyclerView, not the inflater,
                // adds the row, while the parent's layout params still apply.
                View leftView = inflater.inflate(R.layout.item_chat_accept, parent, false);
                viewHolder = new ChatDataAcceptViewHolder(leftView);
                break;
//            右侧 View
            case 2:
                View rightView= inflater.inflate(R.layout.item_chat_send, parent, false);
                viewHolder = new ChatDataSendViewHolder(rightView);
                break;
        }
        return viewHolder;
    }
    @Override
    public int getItemViewType(int position) {
        // The message's own type doubles as the view type, which ties each row to the holder class
        // created for it in onCreateViewHolder.
        return messages.get(position).getType();
    }
    public void setMessages(List<MessageInfo> messages) {
        // Keeps the caller's list object itself, so later addMessage or clearMessages calls change
        // that same list.
        this.messages = messages;
        notifyDataSetChanged();
    }
    public void addMessage(MessageInfo message) {
        messages.add(message);
        // The new message is appended last, so its row is size minus one: with 4 messages after
        // the add, row 3 is inserted, and only that row is laid out and animated.
        notifyItemInserted(messages.size()-1);

    }
    public void addMessages(List<MessageInfo> list){
        messages.addAll(list);
        // A full refresh rebinds every row, even though only the tail of the list changed.
        notifyDataSetChanged();
    }
    public MessageInfo getMessage(int index){
        return messages.get(index);
    }
    public void clearMessages(){
        // Clears in place, which also empties any list passed earlier to setMessages.
        messages.clear();
        notifyDataSetChanged();
    }
    public int getMessageCount(){
        return messages.size();
    }
    public void updateMessage(MessageInfo message, int index){
        if(messages != null){
            // Removing and then inserting at the same index replaces the element in place. The
            // index must lie in 0..size-1 or remove throws IndexOutOfBoundsException. For index 2
            // in a list of 5, the size stays 5 and only row 2 is redrawn.
            messages.remove(index);
            messages.add(index, message);
            notifyItemChanged(index);
        }
    }
    public int indexOfMessage(MessageInfo message){
        // Uses List.indexOf, so the match follows MessageInfo.equals; -1 means the message was not
        // found.
        return messages != null ? messages.indexOf(message) : -1;
    }

    /**
     * 填充数据
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The branches below cast the holder according to this type, which matches the holder
        // class created for the same type.
        int type = getItemViewType(position);
        final MessageInfo messageInfo = messages.get(position);
        if (type == 1) {
            final ChatDataAcceptViewHolder acceptHolder = (ChatDataAcceptViewHolder) holder;
            // A null time becomes an empty string so that a recycled row does not keep the
            // previous message's date.
            acceptHolder.chatItemDate.setText(messageInfo.getTime() != null ? messageInfo.getTime() : "");
            // The avatar loads through the application context, with the default placeholder shown
            // while the image is loading.
            Glide.with(OGGWApplication.getAppContext()).load(messageInfo.getHeader()).placeholder(R.mipmap.bg_img_default).into(acceptHolder.chatItemHeader);
            acceptHolder.chatItemHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the listener the position captured when this row was bound.
                    listener.onHeaderClick(position);
                }
            });

            // Content is checked first, then the image URL, then the file path, so text wins over
            // any image or voice the message also carries. Each branch sets the visibility of
            // every bubble view because holders are reused across messages. If none matches, the
            // views keep whatever the reused holder last showed.
            if (messageInfo.getContent() != null) {
                acceptHolder.chatItemContentText.setText(messageInfo.getContent());
                acceptHolder.chatItemVoice.setVisibility(View.GONE);
                acceptHolder.chatItemContentText.setVisibility(View.VISIBLE);
                acceptHolder.chatItemLayoutContent.setVisibility(View.VISIBLE);
                acceptHolder.chatItemVoiceTime.setVisibility(View.GONE);
                acceptHolder.chatItemContentImage.setVisibility(View.GONE);


            } else if (messageInfo.getImageUrl() != null) {
                acceptHolder.chatItemVoice.setVisibility(View.GONE);
                acceptHolder.chatItemLayoutContent.setVisibility(View.GONE);
                acceptHolder.chatItemVoiceTime.setVisibility(View.GONE);
                acceptHolder.chatItemContentText.setVisibility(View.GONE);
                acceptHolder.chatItemContentImage.setVisibility(View.VISIBLE);

                // The picture goes into the BubbleImageView, with the same placeholder as the
                // avatar until it loads.
                Glide.with(OGGWApplication.getAppContext()).load(messageInfo.getImageUrl()).placeholder(R.mipmap.bg_img_default).into(acceptHolder.chatItemContentImage);

                acceptHolder.chatItemContentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onContentImageClick(acceptHolder.chatItemContentImage, position);
                    }
                });
            } else if (messageInfo.getFilePath() != null) {
                // Voice rows show the voice icon and the duration inside the content layout, which
                // also becomes the tap target.
                acceptHolder.chatItemVoice.setVisibility(View.VISIBLE);
                acceptHolder.chatItemLayoutContent.setVisibility(View.VISIBLE);
                acceptHolder.chatItemContentText.setVisibility(View.GONE);
                acceptHolder.chatItemVoiceTime.setVisibility(View.VISIBLE);
                acceptHolder.chatItemContentImage.setVisibility(View.GONE);
                // The duration text is TimeUtils.formatClock applied to getVoiceTime.
                acceptHolder.chatItemVoiceTime.setText(TimeUtils.formatClock(messageInfo.getVoiceTime()));

                acceptHolder.chatItemLayoutContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the voice icon view along with the position, although the tap is
                        // registered on the whole content layout.
                        listener.onVoiceClick(acceptHolder.chatItemVoice, position);
                    }
                });
            }
        } else if (type == 2) {
            // Sent rows have the same avatar, date and three bubble kinds as received rows, and
            // also carry the goods card rlGoodsinfo and a send-status area.
            final ChatDataSendViewHolder sendHolder = (ChatDataSendViewHolder) holder;
            sendHolder.chatItemDate.setText(messageInfo.getTime() != null ? messageInfo.getTime() : "");
            Glide.with(OGGWApplication.getAppContext()).load(messageInfo.getHeader()).placeholder(R.mipmap.bg_img_default).into(sendHolder.chatItemHeader);
            sendHolder.chatItemHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onHeaderClick(position);
                }
            });

//            文字
            if (messageInfo.getContent() != null) {
                // Every branch other than the goods branch hides the goods card, since a reused
                // holder may last have shown one.
                sendHolder.rlGoodsinfo.setVisibility(View.GONE);
                sendHolder.chatItemContentText.setText(messageInfo.getContent());
                sendHolder.chatItemVoice.setVisibility(View.GONE);
                sendHolder.chatItemContentText.setVisibility(View.VISIBLE);
                sendHolder.chatItemLayoutContent.setVisibility(View.VISIBLE);
                sendHolder.chatItemVoiceTime.setVisibility(View.GONE);
                sendHolder.chatItemContentImage.setVisibility(View.GONE);
/*
             商品
 */
            } else if (!TextUtils.isEmpty(messageInfo.getAvatarUrl())&&messageInfo.getContent()==null&&messageInfo.getImageUrl()==null&&messageInfo.getFilePath()==null){
                // A goods card is chosen when getAvatarUrl is non-empty and the content, image URL
                // and file path are all null. Its image is loaded from getNickname, its title from
                // getThumbUrl and its price from getProgress.
                Glide.with(OGGWApplication.getAppContext()).load(messageInfo.getNickname()).placeholder(R.mipmap.bg_img_default).into(sendHolder.ivGoodsimg);
                sendHolder.rlGoodsinfo.setVisibility(View.VISIBLE);
                sendHolder.tvGoodstile.setText(messageInfo.getThumbUrl());
                // The price text is the currency sign followed by CommonUtils.FORMAT_PRICE applied
                // to getProgress.
                sendHolder.tvGoodsprice.setText("¥" + CommonUtils.FORMAT_PRICE.format(messageInfo.getProgress()));
                sendHolder.chatItemVoice.setVisibility(View.GONE);
                sendHolder.chatItemContentText.setVisibility(View.GONE);
                sendHolder.chatItemLayoutContent.setVisibility(View.GONE);
                sendHolder.chatItemVoiceTime.setVisibility(View.GONE);
                sendHolder.chatItemContentImage.setVisibility(View.GONE);
                sendHolder.rlGoodsinfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The goods tap passes getAvatarUrl to the listener instead of the row
                        // position.
                        listener.onGoodsClick( messageInfo.getAvatarUrl());
                    }
                });
            } else if (messageInfo.getImageUrl() != null) {
                sendHolder.rlGoodsinfo.setVisibility(View.GONE);
                sendHolder.chatItemVoice.setVisibility(View.GONE);
                sendHolder.chatItemLayoutContent.setVisibility(View.GONE);
                sendHolder.chatItemVoiceTime.setVisibility(View.GONE);
                sendHolder.chatItemContentText.setVisibility(View.GONE);
                sendHolder.chatItemContentImage.setVisibility(View.VISIBLE);

                // Same loading path as the received-image branch, into the sent row's bubble view.
                Glide.with(OGGWApplication.getAppContext()).load(messageInfo.getImageUrl()).placeholder(R.mipmap.bg_img_default).into(sendHolder.chatItemContentImage);
                sendHolder.chatItemContentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onContentImageClick(sendHolder.chatItemContentImage, position);
                    }
                });
            } else if (messageInfo.getFilePath() != null) {
                sendHolder.rlGoodsinfo.setVisibility(View.GONE);
/*
    加载声音
 */
                sendHolder.chatItemVoice.setVisibility(View.VISIBLE);
                sendHolder.chatItemLayoutContent.setVisibility(View.VISIBLE);
                sendHolder.chatItemContentText.setVisibility(View.GONE);
                sendHolder.chatItemVoiceTime.setVisibility(View.VISIBLE);
                sendHolder.chatItemContentImage.setVisibility(View.GONE);
                // The duration text is formatted the same way as on received voice rows.
                sendHolder.chatItemVoiceTime.setText(TimeUtils.formatClock(messageInfo.getVoiceTime()));

                sendHolder.chatItemLayoutContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onVoiceClick(sendHolder.chatItemVoice, position);
                    }
                });
            }

            // Send state 3 shows only the progress bar, and 4 shows only the fail icon, which
            // becomes the resend target. State 5 and any other value hide both. Setting both views
            // in every case keeps a recycled row from showing a stale status.
            if (messageInfo.getSendState() == 3) {
                sendHolder.chatItemProgress.setVisibility(View.VISIBLE);
                sendHolder.chatItemFail.setVisibility(View.GONE);
            } else if (messageInfo.getSendState() == 4) {
                sendHolder.chatItemProgress.setVisibility(View.GONE);
                sendHolder.chatItemFail.setVisibility(View.VISIBLE);

                sendHolder.chatItemFail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The resend request carries the position captured at bind time.
                        listener.onResendClick(position);
                    }
                });
            } else if (messageInfo.getSendState() == 5) {
                sendHolder.chatItemProgress.setVisibility(View.GONE);
                sendHolder.chatItemFail.setVisibility(View.GONE);
            } else {
                sendHolder.chatItemProgress.setVisibility(View.GONE);
                sendHolder.chatItemFail.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The row's position serves as its id, so a message's id changes when rows are inserted
        // before it.
        return position;
    }

    @Override
    public int getItemCount() {
        // Counts the same list that getItemViewType and onBindViewHolder index into.
        return messages.size();
    }

    public void setListener(ChatItemListener listener) {
        this.listener = listener;
    }

    /**
     * Callback contract for row taps; the adapter only forwards them, so what each tap does is
     * decided by the implementation passed to setListener.
     */
    public interface ChatItemListener {
        /**
         * header点击事件
         */
        void onHeaderClick(int position);

        /**
         * 内容部分被点击，由应用逻辑处理
         * @param contentImage  要显示的图片
         */
        void onContentImageClick(View contentImage, int position);

        /**
         * 声音部分点击，由应用逻辑处理
         */
        void onVoiceClick(ImageView view, int position);

        /**
         * 商品item点击
         */
        void onGoodsClick(String s);

        /**
         * 重新发送
         */
        void onResendClick(int position);
    }
}
