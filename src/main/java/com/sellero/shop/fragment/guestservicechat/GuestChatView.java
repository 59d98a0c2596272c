/*
 * Callbacks the guest chat screen implements for the presenter: loading, empty and history states,
 * chat and push results, push errors, a service-switch confirmation and the channel name to use.
 * It also inherits TextCallback.
 */
package com.sellero.shop.fragment.guestservicechat;

import com.sellero.shop.bean.Chatbean;
import com.sellero.shop.callback.TextCallback;
import com.sellero.shop.rpc.ChatModel;
import com.sellero.shop.rpc.HistoricalChatModel;

public interface GuestChatView extends TextCallback {

    void showError(final String businessId);

    void showHistory(HistoricalChatModel.DataBeanX data);

    void showLoading();

    void hideLoading();

    void showEmpty();

    void showChat(int code, ChatModel.DataBean data, String msg);

    void showPushResult(String content,int type,String  record);

    void showChatMessage(Chatbean message);

    void showPushError(String content, int type, String record);

    void onPushSuccess();

    void setChannel(String channelName);
}
