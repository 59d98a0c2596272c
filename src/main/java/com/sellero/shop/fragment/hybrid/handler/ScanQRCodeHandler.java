/*
 * Starts ZXingActivity_ for a result with request code 16; the incoming data and callback are
 * passed only to the base handler.
 */
package com.sellero.shop.fragment.hybrid.handler;

import com.sellero.shop.activity.main.ZXingActivity_;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.json.JSONObject;

public class ScanQRCodeHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback callback) {
        super.handle(data,callback);

        ZXingActivity_.intent(context)
                .startForResult(16)
                ;
    }
}
