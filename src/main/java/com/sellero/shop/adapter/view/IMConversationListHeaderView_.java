/*
 * Subclass of IMConversationListHeaderView that inflates view_im_conversation_list_header_layout
 * into itself and injects its eight child views. The constructor registers this view on its own
 * notifier. build calls onFinishInflate, which inflates once and fires that notifier.
 * onViewChanged then assigns the four count TextViews and the four clickable layouts, and calls
 * setUpListeners. Once build returns, setCounts and the click handlers are ready to use.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;
import com.zhy.autolayout.AutoRelativeLayout;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMConversationListHeaderView_
    extends IMConversationListHeaderView
    implements OnViewChangedListener
{

    /**
     * Keeps a repeated onFinishInflate from inflating a second layout copy and attaching the
     * listeners again.
     */
    private boolean hasInflated = false;

    /**
     * Notifier owned by this view, so firing it only reaches this instance.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public IMConversationListHeaderView_(Context context) {
        super(context);
        setUpInjection();
    }

    public static IMConversationListHeaderView build(Context context) {
        IMConversationListHeaderView_ instance = new IMConversationListHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates and binds; every call still runs super.onFinishInflate.
        if (!hasInflated) {
            hasInflated = true;
            inflate(getContext(), R.layout.view_im_conversation_list_header_layout, this);
            viewNotifier.notifyViewChanged((new HasViews() { public View findViewById(int id) { return IMConversationListHeaderView_.this.findViewById(id); } }));
        }
        super.onFinishInflate();
    }

    private void setUpInjection() {
        // The static registration targets whichever notifier is current, so this instance's
        // notifier is swapped in for the call and the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout's IDs differ from the field names (unAttention to unAttentionText and so on),
        // so a rename on either side must be matched here.
        unAttentionText = ((TextView) hasViews.findViewById(R.id.unAttention));
        unDownloadText = ((TextView) hasViews.findViewById(R.id.unDownload));
        unBuyText = ((TextView) hasViews.findViewById(R.id.unBuy));
        sourceCountText = ((TextView) hasViews.findViewById(R.id.sourceCount));
        // The four clickable areas must be AutoRelativeLayout in the layout, or these casts fail.
        attentionLayout = ((AutoRelativeLayout) hasViews.findViewById(R.id.attention));
        downloadLayout = ((AutoRelativeLayout) hasViews.findViewById(R.id.download));
        buyLayout = ((AutoRelativeLayout) hasViews.findViewById(R.id.buy));
        sourceLayout = ((AutoRelativeLayout) hasViews.findViewById(R.id.source));
        // Called after every field is assigned, because it sets listeners on all four layouts.
        setUpListeners();
    }

}
