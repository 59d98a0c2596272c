/*
 * Forwards the whole page payload, with percent-escapes decoded, to the bridge host under the
 * right-custom-button tag so the host can add the navigation button.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.net.Uri;

import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.json.JSONObject;

/**
 * 增加右导航按钮
 */

public class AddNaviRighttItemHanlder extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
        super.handle(data, jsCallback);
        // Uri.decode runs on the serialized JSON, so a value like "a%20b" arrives as "a b".
        mBridgeInterface.callbackHandler("hybrid_tag_add_right_customer_button", Uri.decode(data.toString()));
    }
}
