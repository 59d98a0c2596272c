package com.sellero.shop.fragment.hybrid.handler;

import com.luffyjet.webviewjavascriptbridge.g_2;
import com.luffyjet.webviewjavascriptbridge.j;

import org.json.JSONObject;

public class BaseWVJBHandler extends g_2 implements BaseWVJBHandlerInterface {
    j.b_2 responseCallback;

    @Override
    public void handle(JSONObject data, j.b_2 jsCallback) {
        this.responseCallback = jsCallback;
    }

    @Override
    public void handlerCallBack(final String result) {
        if (responseCallback != null) {
            responseCallback.a(result);
        }
    }
}
