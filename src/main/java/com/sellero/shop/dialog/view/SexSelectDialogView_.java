/*
 * Builds a SexSelectDialogView from the sex-select layout and fills in its two option views once
 * inflation is done. create constructs the view, which first registers itself with its own
 * OnViewChangedNotifier. It then calls onFinishInflate, which inflates the layout and hands a
 * findViewById wrapper to that notifier so that onViewChanged can assign maleOption and
 * femaleOption.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SexSelectDialogView_
    extends SexSelectDialogView
    implements OnViewChangedListener
{
    /**
     * Set on the first onFinishInflate, so a later call from the framework after create skips
     * inflating the layout again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    public SexSelectDialogView_(Context context) {
        super(context);
        initInjections();
    }

    public static SexSelectDialogView create(Context context) {
        SexSelectDialogView_ instance = new SexSelectDialogView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_dialog_sex_select_layout, this);
            holder.notifyViewChanged(new HasViews() { public View findViewById(int id) { return SexSelectDialogView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void initInjections() {
        // Swapping the notifier makes registerOnViewChangedListener attach this view to holder
        // instead of the current one, and the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(holder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.maleOption = hasViews.findViewById(R.id.dialog_sex_man);
        this.femaleOption = hasViews.findViewById(R.id.dialog_sex_woman);
    }
}
