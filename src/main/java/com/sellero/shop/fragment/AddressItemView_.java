/*
 * Builds AddressItemView rows by inflating the row layout into the view and assigning the
 * annotated view fields from it. build constructs the view and calls onFinishInflate at once, so
 * the fields are set before bindAddress can be called.
 */
package com.sellero.shop.fragment;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.shop.R;

public final class AddressItemView_
    extends AddressItemView
    implements org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Guards inflation so that a second onFinishInflate call does not inflate the layout again.
     */
    private boolean initialized_ = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public AddressItemView_(Context context) {
        super(context);
        init_();
    }

    public static AddressItemView build(Context context) {
        AddressItemView_ instance = new AddressItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized_) {
            initialized_ = true;
            inflate(getContext(), R.layout.view_item_address_layout, this);
            viewNotifier_.notifyViewChanged(new org.androidannotations.api.view.HasViews() { public android.view.View findViewById(int id) { return AddressItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    /**
     * Registers this view with its own notifier by swapping it in as the current static notifier,
     * registering, and then putting the previous one back, so other views' registrations are not
     * disturbed.
     */
    private void init_() {
        org.androidannotations.api.view.OnViewChangedNotifier viewNotifier_previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier_previous);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        nameText = ((TextView) hasViews.findViewById(R.id.name));
        addressText = ((TextView) hasViews.findViewById(R.id.address));
        deleteButton = ((TextView) hasViews.findViewById(R.id.delete));
        editButton = ((TextView) hasViews.findViewById(R.id.tv_edit));
        defaultCheckBox = ((CheckBox) hasViews.findViewById(R.id.determine_chekbox));
        itemLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_parent_item));
    }

}
