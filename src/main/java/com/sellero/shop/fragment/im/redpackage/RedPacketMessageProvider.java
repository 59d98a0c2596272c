/*
 * Renders red-packet chat messages in the conversation list and supplies their summary text and
 * click handling. newView builds the item view and stores a MessageViewHolder in its tag.
 * bindRedPacket reads that tag back, looks up the locally cached status for the message's red_id,
 * and picks the status label and background image from that status and the message direction.
 * Clicks go to the item view along with the red_id and the message. The overridden callbacks only
 * cast the content to RongRedPacketMessage and delegate to the public helpers.
 */
package com.sellero.shop.fragment.im.redpackage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalCacheRedPacketStatus_;
import com.sellero.shop.fragment.im.redpackage.view.RedPackageStyleItemView;
import com.sellero.shop.fragment.im.redpackage.view.RedPackageStyleItemView_;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Binds this provider to RongRedPacketMessage content; items show the portrait and send progress
 * and are aligned to the sender's side rather than centered.
 */
@ProviderTag(messageContent = RongRedPacketMessage.class, showProgress = true, showPortrait = true, centerInHorizontal = false)
public class RedPacketMessageProvider extends IContainerItemProvider.MessageProvider {

    /**
     * Holds the three subviews so binding does not look them up again; background is the view
     * whose image changes with status.
     */
    class MessageViewHolder {
        TextView contentText;
        TextView statusText;
        View background;
    }

    @Override
    public void bindView(View v, int position, MessageContent data, UIMessage message) {
        bindRedPacket(v, position, (RongRedPacketMessage) data, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return buildSummary((RongRedPacketMessage) data);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        onRedPacketClick(view, position, (RongRedPacketMessage) content, message);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        onRedPacketLongClick(view, position, (RongRedPacketMessage) content, message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        RedPackageStyleItemView redPackageStyleItemView = RedPackageStyleItemView_.create(context);
        MessageViewHolder messageViewHolder = new MessageViewHolder();
        messageViewHolder.contentText = redPackageStyleItemView.getMessage();
        messageViewHolder.background = redPackageStyleItemView.getView();
        messageViewHolder.statusText = redPackageStyleItemView.getTips();
        // bindRedPacket casts this tag back to MessageViewHolder, so it only works on views
        // created here.
        redPackageStyleItemView.setTag(messageViewHolder);
        return redPackageStyleItemView;
    }

    public void bindRedPacket(View v, int position, RongRedPacketMessage content, UIMessage message) {

        MessageViewHolder holder = (MessageViewHolder) v.getTag();

        // Reads the cached status row for this red_id; executeSingle yields the first match or
        // null. String.valueOf turns a null red_id into the text "null", so the lookup then
        // matches only a row stored under that text.
        LocalCacheRedPacketStatus_ localCacheRedPacketStatus = new Select()
                .from(LocalCacheRedPacketStatus_.class)
                .where("redId=?", String.valueOf(content.getRed_id()))
                .executeSingle();

        // A missing row, or a row still marked red_pecket_type_normal, falls to the else branch
        // and shows the unclaimed label on the red image. A status that is none of normal, picked
        // or ended matches no inner branch, so the label and background keep whatever this view
        // last displayed.
        if (null != localCacheRedPacketStatus && !TextUtils.equals(localCacheRedPacketStatus.getRedStatus(), "red_pecket_type_normal")) {
            if (TextUtils.equals(localCacheRedPacketStatus.getRedStatus(), "red_pecket_type_picked")) {
                holder.statusText.setText("已领取");
                // In every branch, sent messages use the _left image and received messages use the
                // _right image.
                if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                    holder.background.setBackgroundResource(R.mipmap.yellow_hb_left);
                } else {
                    holder.background.setBackgroundResource(R.mipmap.yellow_hb_right);
                }
            } else if (TextUtils.equals(localCacheRedPacketStatus.getRedStatus(), "red_pecket_type_ended")) {
                holder.statusText.setText("已失效");
                if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                    holder.background.setBackgroundResource(R.mipmap.grey_hb_left);
                } else {
                    holder.background.setBackgroundResource(R.mipmap.grey_hb_right);
                }
            }
        } else {
            holder.statusText.setText("抢积分红包");
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.background.setBackgroundResource(R.mipmap.red_hb_left);
            } else {
                holder.background.setBackgroundResource(R.mipmap.red_hb_right);
            }
        }


        // The content text is set the same way whatever the status.
        holder.contentText.setText(content.getContent());
    }

    /**
     * Ignores the message and always returns the same fixed label, so every red-packet message
     * looks the same in the summary.
     */
    public Spannable buildSummary(RongRedPacketMessage data) {
        return new SpannableString("[红包消息]");
    }

    /**
     * Only a RedPackageStyleItemView receives the click; it gets the raw red_id string, which is
     * null if decoding stopped before that key.
     */
    public void onRedPacketClick(View view, int position, RongRedPacketMessage content, UIMessage message) {
        if (view instanceof RedPackageStyleItemView) {
            ((RedPackageStyleItemView) view).onRedPackageClick(content.getRed_id(), message);
        }
    }

    public void onRedPacketLongClick(View view, int position, RongRedPacketMessage content, UIMessage message) {
    }
}
