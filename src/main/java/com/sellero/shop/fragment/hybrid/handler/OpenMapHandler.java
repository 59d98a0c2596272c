package com.sellero.shop.fragment.hybrid.handler;

import com.luffyjet.webviewjavascriptbridge.j;

import org.json.JSONObject;

public class OpenMapHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject message, j.b_2 responseCallback) {
        super.handle(message, responseCallback);
    }
}
