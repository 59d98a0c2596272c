/*
 * Connects ChatDataSendViewHolder's thirteen public view fields to the views with matching ids
 * inside a sent-message row, and clears them again. bind looks up each id in source through the
 * ButterKnife Finder, casts the view to the field's declared type and assigns it to target; unbind
 * sets every one of those fields back to null.
 */
package com.sellero.shop.fragment.chatui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellero.shop.R;
import com.sellero.shop.fragment.chatui.widget.BubbleImageView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

/**
 * Bounding T by ChatDataSendViewHolder lets this binder fill that holder or any subclass of it.
 */
public class ChatDataSendViewHolder$$ViewBinder<T extends ChatDataSendViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is missing from
        // source, and castView fails with it when the view has another type. A row layout must
        // therefore contain all thirteen ids with compatible view types.
        target.chatItemDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.chat_item_date, "field 'chatItemDate'"), R.id.chat_item_date, "field 'chatItemDate'");
        target.chatItemHeader = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.chat_item_header, "field 'chatItemHeader'"), R.id.chat_item_header, "field 'chatItemHeader'");
        // The text view is cast to EmojiconTextView and, on the next line, the image view to
        // BubbleImageView, so the layout has to declare those widget classes or subclasses of them
        // for these ids.
        target.chatItemContentText = (EmojiconTextView) finder.castView((View) finder.findRequiredView(source, R.id.chat_item_content_text, "field 'chatItemContentText'"), R.id.chat_item_content_text, "field 'chatItemContentText'");
        target.chatItemContentImage = (BubbleImageView) finder.castView((View) finder.findRequiredView(source, R.id.chat_item_content_image, "field 'chatItemContentImage'"), R.id.chat_item_content_image, "field 'chatItemContentImage'");
        target.chatItemFail = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.chat_item_fail, "field 'chatItemFail'"), R.id.chat_item_fail, "field 'chatItemFail'");
        target.chatItemProgress = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.chat_item_progress, "field 'chatItemProgress'"), R.id.chat_item_progress, "field 'chatItemProgress'");
        target.chatItemVoice = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.chat_item_voice, "field 'chatItemVoice'"), R.id.chat_item_voice, "field 'chatItemVoice'");
        target.chatItemLayoutContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.chat_item_layout_content, "field 'chatItemLayoutContent'"), R.id.chat_item_layout_content, "field 'chatItemLayoutContent'");
        target.chatItemVoiceTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.chat_item_voice_time, "field 'chatItemVoiceTime'"), R.id.chat_item_voice_time, "field 'chatItemVoiceTime'");
        // These last four fields belong to the goods card, so layouts bound here need those ids
        // even when a row shows no goods.
        target.rlGoodsinfo = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_goodsinfo, "field 'rlGoodsinfo'"), R.id.rl_goodsinfo, "field 'rlGoodsinfo'");
        target.ivGoodsimg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_goodsimg, "field 'ivGoodsimg'"), R.id.iv_goodsimg, "field 'ivGoodsimg'");
        target.tvGoodstile = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goodstile, "field 'tvGoodstile'"), R.id.tv_goodstile, "field 'tvGoodstile'");
        target.tvGoodsprice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goodsprice, "field 'tvGoodsprice'"), R.id.tv_goodsprice, "field 'tvGoodsprice'");
    }

    @Override
    public void unbind(T target) {
        // Clearing each reference lets the row's views be collected while the holder object lives
        // on; any later access to these fields sees null.
        target.chatItemDate = null;
        target.chatItemHeader = null;
        target.chatItemContentText = null;
        target.chatItemContentImage = null;
        target.chatItemFail = null;
        target.chatItemProgress = null;
        target.chatItemVoice = null;
        target.chatItemLayoutContent = null;
        target.chatItemVoiceTime = null;
        target.rlGoodsinfo = null;
        target.ivGoodsimg = null;
        target.tvGoodstile = null;
        target.tvGoodsprice = null;
    }
}
