/*
 * Holds the views of one sent-message row so the chat adapter can fill them without repeated
 * lookups. Each public field is tagged with the id of its view, and the constructor resolves all
 * of them at once through ButterKnife.
 */
package com.sellero.shop.fragment.chatui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sellero.shop.R;
import com.sellero.shop.fragment.chatui.widget.BubbleImageView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class ChatDataSendViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.chat_item_date)
    public TextView chatItemDate;
    @Bind(R.id.chat_item_header)
    public ImageView chatItemHeader;
    @Bind(R.id.chat_item_content_text)
    public EmojiconTextView chatItemContentText;
    @Bind(R.id.chat_item_content_image)
    public BubbleImageView chatItemContentImage;
    @Bind(R.id.chat_item_fail)
    public ImageView chatItemFail;
    @Bind(R.id.chat_item_progress)
    public ProgressBar chatItemProgress;
    @Bind(R.id.chat_item_voice)
    public ImageView chatItemVoice;
    @Bind(R.id.chat_item_layout_content)
    public LinearLayout chatItemLayoutContent;
    @Bind(R.id.chat_item_voice_time)
    public TextView chatItemVoiceTime;
    @Bind(R.id.rl_goodsinfo)
    public RelativeLayout rlGoodsinfo;
    @Bind(R.id.iv_goodsimg)
    public ImageView ivGoodsimg;
    @Bind(R.id.tv_goodstile)
    public TextView tvGoodstile;
    @Bind(R.id.tv_goodsprice)
    public TextView tvGoodsprice;

    public ChatDataSendViewHolder(View itemView) {
        super(itemView);
        // ButterKnife.bind runs ChatDataSendViewHolder$$ViewBinder on itemView, so every field is
        // set once the constructor returns, and itemView must contain every bound id.
        ButterKnife.bind(this, itemView);
    }
}
