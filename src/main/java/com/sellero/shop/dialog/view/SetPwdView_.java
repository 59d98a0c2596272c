/*
 * Subclass of SetPwdView that inflates dialog_tips into itself the first time onFinishInflate runs
 * and then calls setupViews through its notifier. It assigns no widget fields, so onViewChanged
 * only forwards to setupViews; build() creates and inflates the view in one call.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetPwdView_ extends SetPwdView implements OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier viewHolder = new OnViewChangedNotifier();

    public static SetPwdView build(Context context) {
        SetPwdView_ view = new SetPwdView_(context);
        view.onFinishInflate();
        return view;
    }

    public SetPwdView_(Context context) {
        super(context);
        init();
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating dialog_tips twice when onFinishInflate is called again.
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.dialog_tips, this);
            this.viewHolder.notifyViewChanged(new HasViews() { public View findViewById(int id) { return SetPwdView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Swapping in viewHolder around the registration ties this listener to this view's
        // notifier only.
        OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHolder);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setupViews();
    }
}
