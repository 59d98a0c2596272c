/*
 * Inflates modify_dialog_tips into a ModifyPwdView once and then runs its afterViews hook. The
 * constructor registers this object on a private notifier. onFinishInflate, which build calls,
 * inflates the layout and fires that notifier. No child views are looked up, because the parent
 * declares no view fields.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ModifyPwdView_
    extends ModifyPwdView
    implements OnViewChangedListener
{

    /**
     * Keeps a repeated onFinishInflate call from inflating the layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ModifyPwdView_(Context context) {
        super(context);
        init_();
    }

    public static ModifyPwdView build(Context context) {
        ModifyPwdView_ instance = new ModifyPwdView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.modify_dialog_tips, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return ModifyPwdView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this instance's notifier current so the registration lands on it, then
        // restores the old one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        afterViews();
    }

}
