/*
 * Runs when the chat push put completes and decides the outcome from the response code on the
 * presenter's model. Code 0 shows the message as sent; any other code marks it failed and toasts
 * the server's message.
 */
package com.sellero.shop.fragment.guestservicechat;

import com.ixrilix.declex.action.builtin.ToastActionHolder_;

class ChatPushSuccessRunnable implements Runnable {

    final ChatPushRunnable pushRunnable;

    ChatPushSuccessRunnable(ChatPushRunnable caller) {
        super();
        pushRunnable = caller;
    }

    @Override
    public void run() {
        if(pushRunnable.presenter.chatPushModel.getCode()==0){
            pushRunnable.presenter.view.showPushResult(pushRunnable.content, pushRunnable.type, pushRunnable.tag);
        }else{
            pushRunnable.presenter.view.showPushError(pushRunnable.content, pushRunnable.type, pushRunnable.tag);
            ToastActionHolder_ _instance_ = ToastActionHolder_.getInstance_(pushRunnable.presenter.context);
            _instance_.init(pushRunnable.presenter.chatPushModel.getMsg());
            // Unlike the failure handler's toast, this toast is given no follow-up runnable.
            _instance_.build(null);
            _instance_.execute();
        }
    }
}
