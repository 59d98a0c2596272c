/*
 * Concrete ToSetPwdView that inflates the set-password layout, looks up the to_set text view and
 * then runs bindClicks. The constructor ties this view to its own notifier. create then calls
 * onFinishInflate, which inflates once and notifies that notifier, and that leads to
 * onViewChanged.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ToSetPwdView_
    extends ToSetPwdView
    implements OnViewChangedListener
{
    /**
     * Stops a second onFinishInflate from inflating the layout and attaching the click handler
     * again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    public ToSetPwdView_(Context context) {
        super(context);
        injectDependencies();
    }

    public static ToSetPwdView create(Context context) {
        ToSetPwdView_ instance = new ToSetPwdView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.set_pwd_dialog, this);
            holder.notifyViewChanged(new HasViews() { public View findViewById(int id) { return ToSetPwdView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void injectDependencies() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(holder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.toSetText = ((TextView) hasViews.findViewById(R.id.to_set));
        // Called only after toSetText is assigned, because bindClicks dereferences it.
        bindClicks();
    }
}
