package com.sellero.shop.fragment.hybrid.handler;

import android.text.TextUtils;

import com.luffyjet.webviewjavascriptbridge.j;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

@EBean
public class ToastHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, j.b_2 callback) {
        String msg = data.optString("message");
        if (!TextUtils.isEmpty(msg)) {
        }
    }
}
