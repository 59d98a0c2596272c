/*
 * Builds a BindPhoneDialogView from code. create constructs the instance and calls onFinishInflate
 * at once. That call inflates the layout into the view and fires a notifier registered in the
 * constructor. onViewChanged then fills the two text fields and two buttons by id and calls
 * setClickListeners, which styles and wires them.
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

public final class BindPhoneDialogView_ extends BindPhoneDialogView implements OnViewChangedListener {
    /**
     * Makes inflation happen once, even if onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BindPhoneDialogView_(Context context) {
        super(context);
        init_();
    }

    public static BindPhoneDialogView create(Context context) {
        BindPhoneDialogView_ instance = new BindPhoneDialogView_(context);
        // Forces inflation right away; a view built in code does not get onFinishInflate
        // otherwise.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_dialog_bind_phone, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return BindPhoneDialogView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this instance's notifier the current one so the registration lands on
        // it, then restores whatever was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        uidText = (TextView) hasViews.findViewById(R.id.tvUid);
        tipsText = (TextView) hasViews.findViewById(R.id.tvTips);
        cancelButton = (Button) hasViews.findViewById(R.id.btnCancel);
        sureButton = (Button) hasViews.findViewById(R.id.btnSure);
        // Called last because it sets backgrounds and listeners on the buttons just assigned.
        setClickListeners();
    }
}
