package com.sellero.shop.fragment.guestservicechat;

class ChatPushRetryRunnable implements Runnable {

    final ChatPushFailureHandler failureHandler;

    ChatPushRetryRunnable(ChatPushFailureHandler caller) {
        super();
        failureHandler = caller;
    }

    @Override
    public void run () {
        failureHandler.pushRunnable.presenter.view.onChatPushFailed(failureHandler.pushRunnable.content, failureHandler.pushRunnable.type, failureHandler.pushRunnable.tag);
    }
}
