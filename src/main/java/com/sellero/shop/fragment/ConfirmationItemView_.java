/*
 * Inflates the confirmation row layout into ConfirmationItemView and binds its text field. build
 * creates the view and calls onFinishInflate right away, so nameText is set before the caller uses
 * it.
 */
package com.sellero.shop.fragment;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;

public final class ConfirmationItemView_
    extends ConfirmationItemView
    implements org.androidannotations.api.view.OnViewChangedListener
{

    private boolean initialized_ = false;
    /**
     * Per-view notifier that onFinishInflate fires to run onViewChanged.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ConfirmationItemView_(Context context) {
        super(context);
        init_();
    }

    public static ConfirmationItemView build(Context context) {
        ConfirmationItemView_ instance = new ConfirmationItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation and binding happen only once, even if onFinishInflate runs
        // again.
        if (!initialized_) {
            initialized_ = true;
            inflate(getContext(), R.layout.view_item_confirmation_layout, this);
            viewNotifier_.notifyViewChanged(new org.androidannotations.api.view.HasViews() { public android.view.View findViewById(int id) { return ConfirmationItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    /**
     * Swaps this view's notifier in as the static current one just long enough to register, then
     * restores the previous notifier.
     */
    private void init_() {
        org.androidannotations.api.view.OnViewChangedNotifier viewNotifier_previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier_previous);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Left null if the layout has no view with this id.
        nameText = ((TextView) hasViews.findViewById(R.id.confirmation_name));
    }

}
