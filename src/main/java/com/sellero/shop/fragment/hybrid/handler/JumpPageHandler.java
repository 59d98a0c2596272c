/*
 * Takes the bridge message and does only the base-class handling. It opens no page and sends no
 * reply of its own.
 */
package com.sellero.shop.fragment.hybrid.handler;

import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

@EBean
public class JumpPageHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject message, WVJBWebViewClient.WVJBResponseCallback responseCallback) {
        super.handle(message, responseCallback);
    }

}
