/*
 * Builds a DeleteBannerOrNoticeDialogView from code. It inflates that view's layout into itself
 * once and, through a notifier owned by this view, binds the title text and the cancel and confirm
 * buttons.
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

public final class DeleteBannerOrNoticeDialogView_ extends DeleteBannerOrNoticeDialogView
        implements OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();

    public DeleteBannerOrNoticeDialogView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use this rather than the bare constructor. It calls onFinishInflate, which inflates the
     * layout and fills the fields that bind later writes to; calling bind before that would
     * dereference null views.
     */
    public static DeleteBannerOrNoticeDialogView create(Context context) {
        DeleteBannerOrNoticeDialogView_ view_ = new DeleteBannerOrNoticeDialogView_(context);
        view_.onFinishInflate();
        return view_;
    }

    @Override
    public void onFinishInflate() {
        // The guard keeps the layout from being inflated, and its children added, a second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_dialog_delete_banner_or_notice_layout, this);
            viewNotifier_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return DeleteBannerOrNoticeDialogView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    /**
     * Registers this view as a listener on viewNotifier_ by briefly making it the static current
     * notifier. It then restores the previous notifier for other views under construction.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No click handlers are attached at this point. The buttons get them only in bind.
        titleText = ((TextView) hasViews.findViewById(R.id.tv_cancel_title));
        cancelButton = ((Button) hasViews.findViewById(R.id.bt_cancel));
        confirmButton = ((Button) hasViews.findViewById(R.id.bt_ensure));
    }
}
