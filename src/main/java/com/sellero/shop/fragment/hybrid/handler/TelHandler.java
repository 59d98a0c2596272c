/*
 * Reads a phone number from jumpData and routes it to UrlRouter's tel target in a Bundle under the
 * same key; an absent or empty value does nothing.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.sellero.shop.util.UrlRouter;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.json.JSONObject;

/**
 * 打电话
 */
public class TelHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback callback) {
        super.handle(data, callback);
        String tel = data.optString("jumpData");
        if (!TextUtils.isEmpty(tel)) {
            Bundle bundle = new Bundle();
            bundle.putString("jumpData", tel);
            UrlRouter.route(context, "tel", bundle);
        }
    }
}
