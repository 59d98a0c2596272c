/*
 * Submits a visitor's leave-a-message form by building a fresh model from the form fields and
 * putting it to the server. On code 0 it then shows the server's message in the view; otherwise it
 * toasts that message. The view arrives through onSuccess and must be set before any submission
 * returns code 0, since that branch calls it.
 */
package com.sellero.shop.fragment.guestservicechat;

import android.os.Bundle;

import com.sellero.shop.R;
import com.sellero.shop.rpc.LeavingMessageModel_;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.annotations.EBean;

@EBean
public class LeaveMessagePresenter implements com.sellero.shop.fragment.guestservicechat.LeavingMessagePresenter<String> {

    LeavingMessageView view;

    @Model(lazy = true, orderBy = "keep", async = true)
    @ServerModel
    LeavingMessageModel_ leavingMessage;

    @Override
    public void onSuccess(LeavingMessageView view) {
        this.view = view;
    }

    @Override
    public void onBundle(Bundle bundle) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void submitLeavingMessage(String businessId, String content, String email, String phone, String visiterName) {
        leavingMessage = new LeavingMessageModel_();
        leavingMessage.setBusinessId(businessId);
        leavingMessage.setContent(content);
        leavingMessage.setEmail(email);
        leavingMessage.setMoblie(phone);
        leavingMessage.setName(visiterName);
        Action.$PutModel(leavingMessage);
        // The code check below runs whether or not the put failed, so a failure shows the error
        // toast and then still goes through the code branch.
        if (Action.PutModel.Failed)
            Action.$Toast(R.string.toast_error_message);
        if (leavingMessage.getCode() == 0)
            view.showMessage(leavingMessage.getMsg());
        else
            Action.$Toast(leavingMessage.getMsg());
    }
}
