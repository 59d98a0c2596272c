/*
 * Asks the bridge host to go back two pages, passing the page-supplied url under the back-twice
 * tag; an empty or missing url leaves the call without effect.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.text.TextUtils;

import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.json.JSONObject;

public class BackAddressTwoHandler extends BaseWVJBHandler {
        @Override
        public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
            super.handle(data, jsCallback);
            String url = data.optString("url");
            if (!TextUtils.isEmpty(url)) {
                mBridgeInterface.callbackHandler("hybrid_tag_back_twice",url);
            }
        }
}
