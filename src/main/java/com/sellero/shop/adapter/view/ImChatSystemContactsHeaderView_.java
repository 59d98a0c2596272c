/*
 * Subclass that inflates the search header layout into itself, binds searchView to the arlSearch
 * view and then runs setupSearchBar. The constructor registers this object with a private
 * notifier. onFinishInflate inflates the layout once and hands a view lookup to that notifier,
 * which calls back onViewChanged. build calls onFinishInflate immediately, so headers obtained
 * through it already have their search bar styled and clickable.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImChatSystemContactsHeaderView_ extends ImChatSystemContactsHeaderView
        implements OnViewChangedListener {

    /**
     * Guards against a second inflation, which would attach the layout's children to this view
     * again if onFinishInflate were called after build.
     */
    private boolean inflated_ = false;
    private final OnViewChangedNotifier viewFinder_ = new OnViewChangedNotifier();

    public ImChatSystemContactsHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static ImChatSystemContactsHeaderView build(Context context) {
        ImChatSystemContactsHeaderView_ instance = new ImChatSystemContactsHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated_) {
            inflated_ = true;
            inflate(getContext(), R.layout.view_header_im_chat_search_layout, this);
            viewFinder_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return ImChatSystemContactsHeaderView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this object with this instance's notifier only, then restores the notifier
        // that was current before the swap.
        OnViewChangedNotifier viewnotifier1 = OnViewChangedNotifier.replaceNotifier(viewFinder_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(viewnotifier1);
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        searchView = hasviews.findViewById(R.id.arlSearch);
        // Called only after searchView is assigned, because setupSearchBar dereferences it.
        setupSearchBar();
    }
}
