/*
 * Joins a live room. live_id becomes the room id; optString gives "" when it is absent, and
 * HybridJumper.joinChatRoom is called with that value without a check.
 */
package com.sellero.shop.fragment.hybrid.handler;

import com.sellero.shop.util2.HybridJumper;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

/**
 * 打开直播间
 */
@EBean
public class OpenLiveHandler extends BaseWVJBHandler{

    @Override
    public void handle(JSONObject message, WVJBWebViewClient.WVJBResponseCallback responseCallback) {
        super.handle(message, responseCallback);
        String roomId = message.optString("live_id");
        HybridJumper.joinChatRoom(context,roomId);
    }
}
