/*
 * Builds the chat menu view in code. create constructs it and then calls onFinishInflate, which
 * inflates the layout and notifies onViewChanged; that callback looks up the three text views by
 * id and wires their click handlers. The constructor alone does not inflate anything.
 */
package com.sellero.shop.dialog.pop.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatMorePopDialogView_ extends ChatMorePopDialogView
        implements OnViewChangedListener {

    /**
     * Guards against a second inflation if onFinishInflate runs again; later calls only reach
     * super.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public ChatMorePopDialogView_(Context context) {
        super(context);
        initNotifier();
    }

    public static ChatMorePopDialogView create(Context context) {
        ChatMorePopDialogView_ view = new ChatMorePopDialogView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_dialog_chat_more_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return ChatMorePopDialogView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // Makes this view's notifier current for a moment so the registration lands on it, then
        // restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        addFriendText = (TextView) hasViews.findViewById(R.id.tvAddFriend);
        addGroupText = (TextView) hasViews.findViewById(R.id.tvAddGroup);
        scanCodeText = (TextView) hasViews.findViewById(R.id.tvScanCode);

        // Listeners are wired only after all three fields are assigned.
        setupListeners();
    }
}
