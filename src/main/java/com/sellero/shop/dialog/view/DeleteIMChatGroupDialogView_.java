/*
 * Creates a DeleteIMChatGroupDialogView in code. It inflates the delete-group layout into itself
 * once, and the notifier it registered with in the constructor then calls onViewChanged, which
 * finds both buttons and attaches their handlers.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.widget.Button;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeleteIMChatGroupDialogView_ extends DeleteIMChatGroupDialogView
        implements OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();

    public DeleteIMChatGroupDialogView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The constructor only registers with the notifier; this call to onFinishInflate does the
     * inflation. A view built without create has no buttons and no handlers.
     */
    public static DeleteIMChatGroupDialogView create(Context context) {
        DeleteIMChatGroupDialogView_ view_ = new DeleteIMChatGroupDialogView_(context);
        view_.onFinishInflate();
        return view_;
    }

    @Override
    public void onFinishInflate() {
        // Inflating again would add a second copy of the children, so the flag limits inflation to
        // the first call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_dialog_delete_imchat_group_layout, this);
            viewNotifier_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return DeleteIMChatGroupDialogView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cancelButton =(Button) hasViews.findViewById(R.id.bt_cancel);
        confirmButton =(Button) hasViews.findViewById(R.id.bt_ensure);

        // Must come after both lookups, because bindClickListeners sets listeners on the two
        // buttons.
        bindClickListeners();
    }
}
