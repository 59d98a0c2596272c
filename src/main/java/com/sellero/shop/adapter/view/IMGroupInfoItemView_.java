/*
 * Subclass of IMGroupInfoItemView that inflates the group-info cell layout once and binds
 * avatarView and nameView by id. Registration on the per-view notifier happens in the constructor,
 * and the binding happens when onFinishInflate fires it, so bind must wait until after create or
 * XML inflation.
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

public final class IMGroupInfoItemView_ extends IMGroupInfoItemView
    implements OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public IMGroupInfoItemView_(Context context) {
        super(context);
        init();
    }

    public static IMGroupInfoItemView create(Context context) {
        IMGroupInfoItemView_ view_ = new IMGroupInfoItemView_(context);
        view_.onFinishInflate();
        return view_;
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating twice when both create and the framework call onFinishInflate.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_im_group_info_layout, this);
            viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return IMGroupInfoItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Swaps in this view's notifier only while registering, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The icon and text ids feed the avatar and name fields that bind writes.
        avatarView = (ImageView) hasViews.findViewById(R.id.icon);
        nameView = (TextView) hasViews.findViewById(R.id.text);
    }
}
