package com.sellero.shop.fragment.hybrid.handler;

import com.luffyjet.webviewjavascriptbridge.JsHandler;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.json.JSONObject;

public class BaseWVJBHandler extends JsHandler implements BaseWVJBHandlerInterface {
    WVJBWebViewClient.WVJBResponseCallback responseCallback;

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
        this.responseCallback = jsCallback;
    }

    @Override
    public void handlerCallBack(final String result) {
        if (responseCallback != null) {
            responseCallback.callback(result);
        }
    }
}
