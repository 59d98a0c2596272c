/*
 * Inflates the remind layout once in onFinishInflate, which create() calls. It then resolves the
 * title text and the sure button by id through the notifier registered in init_. No click setup
 * happens here: the button listener comes from bind, so bind must be called after create.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMGroupRemindDialogView_
    extends IMGroupRemindDialogView
    implements OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public IMGroupRemindDialogView_(Context context) {
        super(context);
        init_();
    }

    public static IMGroupRemindDialogView create(Context context) {
        IMGroupRemindDialogView_ instance = new IMGroupRemindDialogView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate call from inflating the layout again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_dialog_remind_layout, this);
            viewChangedNotifier.notifyViewChanged((new HasViews() { public View findViewById(int id) { return IMGroupRemindDialogView_.this.findViewById(id); } }));
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier just long enough to register this view on it, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = ((TextView) hasViews.findViewById(R.id.tv_title));
        sureButton = ((TextView) hasViews.findViewById(R.id.tv_sure));
    }

}
