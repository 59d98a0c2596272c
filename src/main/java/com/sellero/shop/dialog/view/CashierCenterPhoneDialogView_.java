/*
 * Builds a CashierCenterPhoneDialogView from code. create constructs it and calls onFinishInflate,
 * which inflates the layout once and fires the notifier registered in the constructor.
 * onViewChanged only assigns the text and button fields; the text and listeners are added later by
 * bind.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CashierCenterPhoneDialogView_ extends CashierCenterPhoneDialogView implements OnViewChangedListener {
    /**
     * Makes a repeated onFinishInflate skip inflation and go straight to the superclass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CashierCenterPhoneDialogView_(Context context) {
        super(context);
        init_();
    }

    public static CashierCenterPhoneDialogView create(Context context) {
        CashierCenterPhoneDialogView_ instance = new CashierCenterPhoneDialogView_(context);
        // Triggers inflation, which leads to onViewChanged filling the fields before create
        // returns.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_dialog_cashier_center_phone_layout, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return CashierCenterPhoneDialogView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Points the static current notifier at this instance just long enough to register it,
        // then puts the old one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only view lookups happen here; nothing on this path attaches a listener, so the buttons
        // stay inactive until bind.
        tipText = (TextView) hasViews.findViewById(R.id.tv_phone_title);
        sureButton = (Button) hasViews.findViewById(R.id.bt_cancel);
        cancelButton = (Button) hasViews.findViewById(R.id.bt_ensure);
    }
}
