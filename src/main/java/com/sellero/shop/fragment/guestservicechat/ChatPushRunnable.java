/*
 * Sends one chat message as a put of a push model and routes the outcome to callbacks. The
 * constructor captures the message fields. run() fills a fresh model, stores it on the presenter,
 * builds the put with success and failure handlers, passes their callbacks to the presenter and
 * then executes it.
 */
package com.sellero.shop.fragment.guestservicechat;

import com.sellero.shop.rpc.ChatPushModel_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;

class ChatPushRunnable implements Runnable {
    String visiterId;
    String record;
    String businessId;
    String avatar;
    String content;
    int type;
    /**
     * tag is never set on the model; it only travels back to the view with content and type.
     */
    String tag;

    final GuestChatPresenterImpl_ presenter;

    ChatPushRunnable(GuestChatPresenterImpl_ caller, String visiterId, String record, String businessId, String avatar, String content, int type, String tag) {
        super();
        presenter = caller;

        this.visiterId = visiterId;
        this.record = record;
        this.businessId = businessId;
        this.avatar = avatar;
        this.content = content;
        this.type = type;
        this.tag = tag;
    }


    @Override
    public void run() {
        // This field is replaced on every run, and the success handler reads the code from it, so
        // it sees whichever push assigned it last.
        presenter.chatPushModel = new ChatPushModel_();
        presenter.chatPushModel.setAvatar(avatar);
        presenter.chatPushModel.setBusinessId(businessId);
        presenter.chatPushModel.setContent(content);
        presenter.chatPushModel.setVisiterId(visiterId);
        presenter.chatPushModel.setRecord(record);
        presenter.chatPushModel.setType(type);
        PutModelActionHolder_ putModel = PutModelActionHolder_.getInstance_(presenter.context);
        putModel.init(presenter.chatPushModel);
        putModel.keepCallingThread();
        putModel.build(new ChatPushSuccessRunnable(this), new ChatPushFailureHandler(this));
        presenter.putChatPushWithCallback("", "chatpush", "", putModel.getDone(), putModel.getFailed());
        putModel.execute();
    }
}
