package com.sellero.shop.fragment.hybrid.handler;

import android.net.Uri;

import com.luffyjet.webviewjavascriptbridge.j;

import org.json.JSONObject;

/**
 * 增加右导航按钮
 */

public class AddNaviRighttItemHanlder extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, j.b_2 jsCallback) {
        super.handle(data, jsCallback);
        mBridgeInterface.a("hybrid_tag_add_right_customer_button", Uri.decode(data.toString()));
    }
}
