/*
 * Reports a failed chat push to the view, reading content, type and tag from the original push
 * runnable through the failure handler.
 */
package com.sellero.shop.fragment.guestservicechat;

class ChatPushRetryRunnable implements Runnable {

    final ChatPushFailureHandler failureHandler;

    ChatPushRetryRunnable(ChatPushFailureHandler caller) {
        super();
        failureHandler = caller;
    }

    @Override
    public void run () {
        failureHandler.pushRunnable.presenter.view.showPushError(failureHandler.pushRunnable.content, failureHandler.pushRunnable.type, failureHandler.pushRunnable.tag);
    }
}
