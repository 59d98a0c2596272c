/*
 * Builds a BindOrUnbindPhoneDialogView from code. The constructor registers the instance with a
 * private notifier. create then forces onFinishInflate, which inflates the layout into the view
 * and fires the notifier. onViewChanged binds the title and button fields by id before
 * setClickListeners attaches the confirm handler.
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

public final class BindOrUnbindPhoneDialogView_ extends BindOrUnbindPhoneDialogView implements OnViewChangedListener {
    /**
     * Set on the first onFinishInflate, so a later call skips inflating and notifying and only
     * reaches the superclass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BindOrUnbindPhoneDialogView_(Context context) {
        super(context);
        init_();
    }

    public static BindOrUnbindPhoneDialogView create(Context context) {
        BindOrUnbindPhoneDialogView_ instance = new BindOrUnbindPhoneDialogView_(context);
        // Without this call a view made in code would have no children and null fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_dialog_open_hongbao_layout, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return BindOrUnbindPhoneDialogView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to the static current notifier, so this notifier is swapped in briefly
        // and the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = (TextView) hasViews.findViewById(R.id.title_dialog);
        confirmButton = (Button) hasViews.findViewById(R.id.dialog_sure);
        // Must follow the two lookups, since the listener setup uses confirmButton.
        setClickListeners();
    }
}
