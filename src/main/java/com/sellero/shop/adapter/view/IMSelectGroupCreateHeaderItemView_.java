/*
 * Subclass of IMSelectGroupCreateHeaderItemView that inflates the header-cell layout once and
 * binds avatarView from its id. The constructor registers the view on a per-view notifier, and
 * onFinishInflate, from create or from the framework, inflates and fires it, so avatarView is null
 * until then.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMSelectGroupCreateHeaderItemView_ extends IMSelectGroupCreateHeaderItemView
    implements OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public IMSelectGroupCreateHeaderItemView_(Context context) {
        super(context);
        init();
    }

    public static IMSelectGroupCreateHeaderItemView create(Context context) {
        IMSelectGroupCreateHeaderItemView_ view_ = new IMSelectGroupCreateHeaderItemView_(context);
        view_.onFinishInflate();
        return view_;
    }

    @Override
    public void onFinishInflate() {
        // The inflated flag makes repeat calls skip inflation and rebinding.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_imchat_group_del_header_layout, this);
            viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return IMSelectGroupCreateHeaderItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // The registration goes to this view's notifier; the previous current notifier is restored
        // right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field name differs from its id, so an id change in the layout must be made here.
        avatarView = (ImageView) hasViews.findViewById(R.id.iv_im_header);
    }
}
