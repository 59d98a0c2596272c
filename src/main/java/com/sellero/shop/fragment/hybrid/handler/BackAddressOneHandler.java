package com.sellero.shop.fragment.hybrid.handler;

import android.text.TextUtils;

import com.luffyjet.webviewjavascriptbridge.j;

import org.json.JSONObject;

/**
 * 后退一页
 */
public class BackAddressOneHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, j.b_2 jsCallback) {
        super.handle(data, jsCallback);
        String url = data.optString("url");
        if (!TextUtils.isEmpty(url)) {
            mBridgeInterface.a("hybrid_tag_back_once", url);
        }

    }
}
