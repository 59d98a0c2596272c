/*
 * Inflates dialog_try into an InputTryView, assigns forgetPswText and retryText from the ids
 * forget_psw and retry, then calls bindListeners. The constructor registers this object on its own
 * notifier, and onFinishInflate inflates once and fires that notifier. Use build, which calls
 * onFinishInflate, so that the fields are non-null before any click.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InputTryView_
    extends InputTryView
    implements OnViewChangedListener
{

    /**
     * Stops a repeated onFinishInflate call from inflating the layout twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InputTryView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate itself, so callers get a view whose fields and listeners are already
     * in place.
     */
    public static InputTryView build(Context context) {
        InputTryView_ instance = new InputTryView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.dialog_try, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return InputTryView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current just long enough to register this object, then
        // puts the old notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field names differ from the layout ids, so each lookup maps its id explicitly.
        forgetPswText = ((TextView) hasViews.findViewById(R.id.forget_psw));
        retryText = ((TextView) hasViews.findViewById(R.id.retry));
        bindListeners();
    }

}
