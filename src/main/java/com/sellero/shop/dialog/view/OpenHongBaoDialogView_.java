/*
 * Inflates view_dialog_open_hongbao_layout into an OpenHongBaoDialogView, fills titleText and
 * sureButton from the ids title_dialog and dialog_sure, then attaches the click listener.
 * Registration happens in the constructor through a briefly swapped static notifier.
 * onFinishInflate later fires this instance's own notifier, passing a lookup backed by this view's
 * findViewById.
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

public final class OpenHongBaoDialogView_
    extends OpenHongBaoDialogView
    implements OnViewChangedListener
{

    /**
     * Set before inflating, so repeat calls skip straight to the parent's onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OpenHongBaoDialogView_(Context context) {
        super(context);
        init_();
    }

    /**
     * build is the entry point. Calling bind before onFinishInflate would hit a null titleText.
     */
    public static OpenHongBaoDialogView build(Context context) {
        OpenHongBaoDialogView_ instance = new OpenHongBaoDialogView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_dialog_open_hongbao_layout, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return OpenHongBaoDialogView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current just long enough to register this object as its
        // listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = ((TextView) hasViews.findViewById(R.id.title_dialog));
        sureButton = ((Button) hasViews.findViewById(R.id.dialog_sure));
        // Runs only after both fields are set, because the click listener is attached to
        // sureButton.
        bindListeners();
    }

}
