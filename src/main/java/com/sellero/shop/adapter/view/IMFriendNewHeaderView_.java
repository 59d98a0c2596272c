/*
 * Subclass of IMFriendNewHeaderView that inflates view_header_im_friend_new_layout into itself and
 * injects searchLayout and contactView. The constructor registers this view on a private notifier.
 * build calls onFinishInflate, which inflates once and fires the notifier, so onViewChanged
 * assigns both views and then calls setupListeners. The background and click handlers are
 * therefore in place as soon as build returns.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMFriendNewHeaderView_
    extends IMFriendNewHeaderView
    implements OnViewChangedListener
{

    /**
     * Makes sure the layout is inflated and the listeners are set at most once per instance.
     */
    private boolean hasInflated = false;

    /**
     * Private notifier that delivers this view's own onViewChanged call.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public IMFriendNewHeaderView_(Context context) {
        super(context);
        setUpInjection();
    }

    public static IMFriendNewHeaderView build(Context context) {
        IMFriendNewHeaderView_ instance = new IMFriendNewHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The first call inflates and binds; later calls only reach super.onFinishInflate.
        if (!hasInflated) {
            hasInflated = true;
            inflate(getContext(), R.layout.view_header_im_friend_new_layout, this);
            viewNotifier.notifyViewChanged((new HasViews() { public View findViewById(int id) { return IMFriendNewHeaderView_.this.findViewById(id); } }));
        }
        super.onFinishInflate();
    }

    private void setUpInjection() {
        // This instance's notifier is swapped in for the registration, and the previous one is
        // restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both are plain View lookups, so any view type in the layout works here.
        searchLayout = hasViews.findViewById(R.id.arlSearch);
        contactView = hasViews.findViewById(R.id.tvContact);
        // Must come after both assignments, since setupListeners dereferences both views.
        setupListeners();
    }

}
