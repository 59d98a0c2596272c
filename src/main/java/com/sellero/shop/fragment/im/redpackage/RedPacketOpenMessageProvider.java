/*
 * Shows red-packet opened notices as centered items without portraits. newView creates a
 * RedPckOpenMessageItemView, and bindOpenView hands the whole UIMessage to that view's bind, so
 * this provider reads none of the content fields itself. The summary is a fixed label and clicks
 * have no effect.
 */
package com.sellero.shop.fragment.im.redpackage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.fragment.im.redpackage.view.RedPckOpenMessageItemView;
import com.sellero.shop.fragment.im.redpackage.view.RedPckOpenMessageItemView_;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

/**
 * showSummaryWithName false keeps the sender's name out of the summary built from buildSummary.
 */
@ProviderTag(messageContent = RongRedPacketOpenMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class RedPacketOpenMessageProvider extends IContainerItemProvider.MessageProvider {

    @Override
    public void bindView(final View view, int i, MessageContent messageContent, final UIMessage uiMessage) {


        bindOpenView(view, i, (RongRedPacketOpenMessage) messageContent, uiMessage);

    }

    @Override
    public Spannable getContentSummary(MessageContent messageContent) {

        return buildSummary((RongRedPacketOpenMessage) messageContent);
    }

    @Override
    public void onItemClick(View view, int i, MessageContent messageContent, UIMessage uiMessage) {

        onOpenClick(view, i, (RongRedPacketOpenMessage) messageContent, uiMessage);
    }


    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        return RedPckOpenMessageItemView_.create(context);
    }


    public void bindOpenView(final View view, int i, RongRedPacketOpenMessage rongRedPacketOpenMessage, UIMessage uiMessage) {

        // The cast assumes the view came from newView above; any other view type throws
        // ClassCastException.
        RedPckOpenMessageItemView messageItemView = (RedPckOpenMessageItemView) view;
        messageItemView.bind(uiMessage);
    }

    /**
     * Returns the same fixed label as RedPacketMessageProvider.buildSummary, so sent and opened
     * red-packet messages give identical summaries.
     */
    public Spannable buildSummary(RongRedPacketOpenMessage data) {
        return new SpannableString("[红包消息]");
    }

    public void onOpenClick(View view, int i, RongRedPacketOpenMessage rongRedPacketOpenMessage, UIMessage uiMessage) {


    }
}
