/*
 * Presenter that turns chat screen actions into server requests through DeclEx model actions and
 * reports each outcome back to the attached GuestChatView. Every request method fills or replaces
 * a server model and runs a load or put action. If the action failed, it toasts a generic error.
 * It then branches on the model's response code to call the view or toast the server message. The
 * view reference is the only state all methods share; loadChatHistory also keeps its last
 * arguments in fields.
 */
package com.sellero.shop.fragment.guestservicechat;

import android.os.Bundle;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.Province.AddressValidator;
import com.sellero.shop.R;
import com.sellero.shop.rpc.BusinessIdModel_;
import com.sellero.shop.rpc.ChatModel_;
import com.sellero.shop.rpc.ChatPushModel_;
import com.sellero.shop.rpc.HistoricalChatModel_;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.annotations.EBean;

/**
 * Every request reports to the attached view. onSuccess(view) must come first, and onComplete clears
 * the view, so no request may follow it.
 */
@EBean
public class GuestChatPresenterImpl implements GuestChatPresenter<String> {

    /**
     * Reused across calls rather than recreated; its declared query uses vid, service_id,
     * business_id and page.
     */
    @Model(lazy = true, async = true, query = "vid={vid}&service_id={service_id}&business_id={business_id}&page={page}", orderBy = "historicalchat")
    @ServerModel
    HistoricalChatModel_ historicalChatModel;

    @Model(lazy = true, async = true, orderBy = "getbusinessid")
    @ServerModel
    BusinessIdModel_ businessIdModel;

    @Model(lazy = true, async = true,orderBy = "chat")
    @ServerModel
    ChatModel_ chatModel;

    @Model(lazy = true, async = true,orderBy = "chatpush")
    @ServerModel
    ChatPushModel_ chatPushModel;

    @Model(lazy = true, async = true,orderBy = "changeKefu")
    @ServerModel
    ChatPushModel_ changeKefuModel;

    GuestChatView view;

    /**
     * This field and the three below hold the most recent loadChatHistory arguments and are
     * written only in that method.
     */
    String serviceId;

    String visiterId;

    String businessId;

    int page;

    /**
     * Bundle data is ignored by this presenter.
     */
    @Override
    public void onBundle(Bundle bundle) {

    }

    @Override
    public void onSuccess(GuestChatView view) {
        this.view = view;
    }

    @Override
    public void onComplete() {
        view  = null;
    }

    /**
     * Stores the arguments, then loads the history model. A response code of 0 shows the loading
     * state and then the history data; any other code shows the empty state and toasts the server
     * message. A failed load also toasts the generic error and shows empty before the code check
     * runs.
     */
    @Override
    public void loadChatHistory(int page, String serviceId,String businessId, String visiterId) {
        this.serviceId = serviceId;
        this.visiterId = visiterId;
        this.businessId =businessId;
        this.page = page;
        Action.$LoadModel(historicalChatModel);
        if (Action.LoadModel.Failed){
            Action.$Toast(R.string.toast_error_message);
            view.showEmpty();
        }
        if (historicalChatModel.getCode()==0) {
            view.showLoading();
            view.showHistory(historicalChatModel.getData());
        }else {
            view.showEmpty();
            Action.$Toast(historicalChatModel.getMsg());
        }
    }

    @Override
    public void loadBusinessId(String s) {
        // Each call builds a fresh model, so the request carries only the seller id set here.
        businessIdModel = new BusinessIdModel_();
        businessIdModel.setSellerId(s);
        Action.$PutModel(businessIdModel);
        if (Action.PutModel.Failed)
            Action.$Toast(R.string.toast_error_message);

        // Here code 1 means success, while the other requests treat 0 as success; the returned
        // business id is handed to showError.
        if (businessIdModel.getCode()==1){
            view.showError(businessIdModel.getData().getBid());
            // The chat channel is set only when a user is signed in. It is "cu" plus the encoded
            // "uid/bid" string, lower-cased; for example, uid 42 and bid 7 encode the text "42/7".
            if (AppGlobals.currentUser !=null){
                // Channel name is derived from the user id and the business id
                String channel = "cu"+AddressValidator.encode(AppGlobals.currentUser.getUid()+"/"+businessIdModel.getData().getBid());
                view.setChannel(channel.toLowerCase());
            }

        }else{
            Action.$Toast(businessIdModel.getMsg());
        }
    }

    @Override
    public void changeService(String visiterId, String businessId) {
        changeKefuModel = new ChatPushModel_();
        changeKefuModel.setBusinessId(businessId);
        changeKefuModel.setVisiterId(visiterId);
        Action.$PutModel(changeKefuModel);
        if (Action.PutModel.Failed)
            Action.$Toast(R.string.toast_error_message);

        // Code 0 confirms the service switch to the view; any other code only toasts the server
        // message.
        if (changeKefuModel.getCode()==0){
            view.onPushSuccess();
        }else{
            Action.$Toast(changeKefuModel.getMsg());
        }
    }

    @Override
    public void pushChatRecord(String from_uid, String to_uid, String groupId, String avataUrl, String content, int from_type, String to_type) {
        // Argument mapping: groupId goes out as the business id, from_uid as the visitor id,
        // to_uid as the record and from_type as the type. to_type is never sent and only reaches
        // the view.
        chatPushModel = new ChatPushModel_();
        chatPushModel.setAvatar(avataUrl);
        chatPushModel.setBusinessId(groupId);
        chatPushModel.setContent(content);
        chatPushModel.setVisiterId(from_uid);
        chatPushModel.setRecord(to_uid);
        chatPushModel.setType(from_type);
        Action.$PutModel(chatPushModel);
        if (Action.PutModel.Failed){
            Action.$Toast(R.string.toast_error_message);
            view.showPushError(content,from_type,to_type);
        }
        // Code 0 reports the pushed content to the view as a result. Any other code reports the
        // same content, types and record as a push error and toasts the server message.
        if (chatPushModel.getCode()==0){
            view.showPushResult(content,from_type,to_type);
        }else{
            view.showPushError(content,from_type,to_type);
            Action.$Toast(chatPushModel.getMsg());
        }
    }

    @Override
    public void sendChat(String visiterId, String visiterName, String business_id, String avatar, String groupId,String fromUrl) {
        chatModel = new ChatModel_();
        chatModel.setAvatar(avatar);
        chatModel.setBusinessId(business_id);
        chatModel.setFromUrl(fromUrl);
        chatModel.setVisiterId(visiterId);
        chatModel.setVisiterName(visiterName);
        chatModel.setGroupid(groupId);
        Action.$PutModel(chatModel);
        if (Action.PutModel.Failed)
            Action.$Toast(R.string.toast_error_message);

        // Codes 0 through 4 are all forwarded to showChat with the code, data and message, leaving
        // the per-code handling to the view. For example, code 3 reaches showChat, while code 5 or
        // -1 only toasts the message.
        if (chatModel.getCode()==0||chatModel.getCode()==1||chatModel.getCode()==2||chatModel.getCode()==3||chatModel.getCode()==4){
            view.showChat(chatModel.getCode(), chatModel.getData(),chatModel.getMsg());
        }else{
            Action.$Toast(chatModel.getMsg());
        }
    }


    /**
     * Public string constant; nothing in this class reads it.
     */
    public static String channelNames = "ChannelNames";
}
