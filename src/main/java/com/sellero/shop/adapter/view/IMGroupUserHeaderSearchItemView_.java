/*
 * Subclass of IMGroupUserHeaderSearchItemView that inflates the search-header layout once and
 * binds titleView from its id. The constructor registers this view on its own notifier, and
 * onFinishInflate, called by create or by the framework, inflates the layout and fires that
 * notifier, so titleView is null until then.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMGroupUserHeaderSearchItemView_ extends IMGroupUserHeaderSearchItemView
    implements OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public IMGroupUserHeaderSearchItemView_(Context context) {
        super(context);
        init();
    }

    public static IMGroupUserHeaderSearchItemView create(Context context) {
        IMGroupUserHeaderSearchItemView_ view_ = new IMGroupUserHeaderSearchItemView_(context);
        view_.onFinishInflate();
        return view_;
    }

    @Override
    public void onFinishInflate() {
        // The inflated flag makes repeat calls skip inflating again and rebinding titleView.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_im_group_del_header_search_layout, this);
            viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return IMGroupUserHeaderSearchItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Only this view's notifier receives the registration; the previous current notifier is
        // put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field name differs from its id, so an id change in the layout must be made here.
        titleView = (TextView) hasViews.findViewById(R.id.tv_im_header_search);
    }
}
