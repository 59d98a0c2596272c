package com.sellero.shop.fragment.hybrid.handler;

import com.luffyjet.webviewjavascriptbridge.j;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

@EBean
public class JumpPageHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject message, j.b_2 responseCallback) {
        super.handle(message, responseCallback);
    }

}
