/*
 * Subclass of IMChatGroupListItemView that inflates view_item_im_group_list_layout into itself and
 * fills the parent's avatarView and nameView fields from it. The constructor registers this
 * instance as the listener of its own private notifier. build then calls onFinishInflate, which
 * inflates the layout once and fires that notifier, so onViewChanged looks up the child views.
 * Creating items through build makes the fields usable right after construction.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 群聊列表item
 */
public final class IMChatGroupListItemView_
    extends IMChatGroupListItemView
    implements OnViewChangedListener
{

    /**
     * Guards against inflating twice: build calls onFinishInflate itself, and a later call would
     * otherwise add a second copy of the layout's children.
     */
    private boolean hasInflated = false;

    /**
     * Belongs to this instance only, so notifying it reaches this view's onViewChanged and no
     * other listener.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public IMChatGroupListItemView_(Context context) {
        super(context);
        setUpInjection();
    }

    public static IMChatGroupListItemView build(Context context) {
        IMChatGroupListItemView_ instance = new IMChatGroupListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates and binds views; every call still reaches
        // super.onFinishInflate.
        if (!hasInflated) {
            hasInflated = true;
            inflate(getContext(), R.layout.view_item_im_group_list_layout, this);
            viewNotifier.notifyViewChanged((new HasViews() { public View findViewById(int id) { return IMChatGroupListItemView_.this.findViewById(id); } }));
        }
        super.onFinishInflate();
    }

    private void setUpInjection() {
        // Makes this instance's notifier the current one just long enough to register this view on
        // it, then restores the previous one so views set up elsewhere keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both IDs must exist in view_item_im_group_list_layout with these view types, or the cast
        // fails or the field stays null.
        avatarView = ((ImageView) hasViews.findViewById(R.id.iv_group_header));
        nameView = ((TextView) hasViews.findViewById(R.id.tv_group_name));
    }

}
