/*
 * Contract for the guest service chat presenter. It receives a GuestChatView through the inherited
 * callback. It exposes requests for chat history, the business id, switching service, sending a
 * chat and pushing a chat record.
 */
package com.sellero.shop.fragment.guestservicechat;

import com.sellero.shop.callback.BundleCallback;

public interface GuestChatPresenter<T>  extends BundleCallback<GuestChatView> {

    public void loadChatHistory(int page, String service_id, String businessId, String visiterId);

    public void loadBusinessId(String s);

    public void changeService(String visiterId, String businessId);

    public void sendChat(String visiterId, String mVname, String business_id, String avatariUrl, String group_id, String from_url);

    public void pushChatRecord(String from_uid, String to_uid, String groupId, String avatariUrl, String content, int from_type, String to_type);
}
