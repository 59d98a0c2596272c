/*
 * Builds a ChangebindYlhPhoneDialogView from code. The constructor registers the instance with its
 * own notifier, and create calls onFinishInflate, which inflates the layout once and fires that
 * notifier. onViewChanged fills the two buttons and the message view by id. It attaches no
 * listeners, because the base class does that in bind.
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

public final class ChangebindYlhPhoneDialogView_ extends ChangebindYlhPhoneDialogView implements OnViewChangedListener {
    /**
     * Prevents a second inflation if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChangebindYlhPhoneDialogView_(Context context) {
        super(context);
        init_();
    }

    public static ChangebindYlhPhoneDialogView create(Context context) {
        ChangebindYlhPhoneDialogView_ instance = new ChangebindYlhPhoneDialogView_(context);
        // Forces inflation now so the fields are set by the time create returns.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_dialog_change_bind_ylh_layout, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return ChangebindYlhPhoneDialogView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this instance's notifier in so the registration goes to it, then restores the
        // previously current notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cancelButton = (Button) hasViews.findViewById(R.id.bt_cancel);
        ensureButton = (Button) hasViews.findViewById(R.id.bt_ensure);
        // All three fields must be set before bind runs, because bind writes to messageText and
        // both buttons.
        messageText = (TextView) hasViews.findViewById(R.id.tv_change_ylh_phone);
    }
}
