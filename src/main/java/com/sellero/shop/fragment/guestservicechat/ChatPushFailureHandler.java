/*
 * Reacts to a failed chat push put by showing the generic error toast and giving that toast a
 * runnable that marks the message as failed in the view.
 */
package com.sellero.shop.fragment.guestservicechat;

import com.sellero.shop.R;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;

class ChatPushFailureHandler extends OnFailedRunnable {

    /**
     * The push whose content, type and tag the failure report reads back.
     */
    final ChatPushRunnable pushRunnable;

    ChatPushFailureHandler(ChatPushRunnable caller) {
        super();
        pushRunnable = caller;
    }

    @Override
    public void run() {
        ToastActionHolder_ _instance_ = ToastActionHolder_.getInstance_(pushRunnable.presenter.context);
        _instance_.init(R.string.toast_error_message);
        _instance_.build(new ChatPushRetryRunnable(this));
        _instance_.execute();
    }
}
