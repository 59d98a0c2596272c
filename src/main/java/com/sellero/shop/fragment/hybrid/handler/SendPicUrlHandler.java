/*
 * Forwards the page's jumpData string to the bridge under hybrid_tag_share_user_code; a missing or
 * empty jumpData gives "" from optString, and nothing is sent.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.text.TextUtils;

import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.json.JSONObject;

public class SendPicUrlHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback callback) {
        super.handle(data, callback);
        String jumpData = data.optString("jumpData");
        if (!TextUtils.isEmpty(jumpData)) {
            mBridgeInterface.callbackHandler("hybrid_tag_share_user_code", jumpData);
        }
    }
}
