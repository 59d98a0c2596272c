/*
 * Builds an AddIMChatGroupDialogView from code. create constructs the instance, inflates its
 * layout into it and wires the views. The constructor registers the instance with its own
 * notifier, and onFinishInflate inflates the layout and fires that notifier. onViewChanged then
 * looks up each view by id and calls setClickListeners, so the fields are filled before any
 * listener touches them.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddIMChatGroupDialogView_ extends AddIMChatGroupDialogView implements OnViewChangedListener {
    /**
     * Keeps the layout from being inflated a second time if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddIMChatGroupDialogView_(Context context) {
        super(context);
        init_();
    }

    public static AddIMChatGroupDialogView create(Context context) {
        AddIMChatGroupDialogView_ instance = new AddIMChatGroupDialogView_(context);
        // For a view built in code, this call is what inflates the layout; without it every view
        // field stays null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_dialog_add_imchat_group_layout, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return AddIMChatGroupDialogView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current only long enough to register itself, then
        // restores the previous one so other registrations are untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        inputEditText = (EditText) hasViews.findViewById(R.id.editText);
        cancelButton = (Button) hasViews.findViewById(R.id.bt_cancel);
        ensureButton = (Button) hasViews.findViewById(R.id.bt_ensure);
        // Runs only after every field is assigned, because setClickListeners dereferences the
        // buttons.
        setClickListeners();
    }
}
