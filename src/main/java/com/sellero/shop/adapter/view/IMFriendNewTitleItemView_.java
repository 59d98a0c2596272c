/*
 * Subclass of IMFriendNewTitleItemView that inflates its layout once and sets titleView from the
 * tvTitle id. The constructor registers the view on its own notifier; create then calls
 * onFinishInflate by hand, which inflates and fires that notifier, so titleView is non-null only
 * after that call.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMFriendNewTitleItemView_ extends IMFriendNewTitleItemView
    implements OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public IMFriendNewTitleItemView_(Context context) {
        super(context);
        init();
    }

    public static IMFriendNewTitleItemView create(Context context) {
        IMFriendNewTitleItemView_ view_ = new IMFriendNewTitleItemView_(context);
        view_.onFinishInflate();
        return view_;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate from inflating the layout again or rebinding
        // titleView.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_im_friend_new_title_layout, this);
            viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return IMFriendNewTitleItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // The notifier swap is temporary, so only this view's notifier gets the registration and
        // the previous one is restored for other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field name differs from its id, so an id change in the layout must be made here too.
        titleView = (TextView) hasViews.findViewById(R.id.tvTitle);
    }

}
