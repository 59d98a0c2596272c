package com.sellero.shop.fragment.hybrid.handler;

import android.net.Uri;

import com.luffyjet.webviewjavascriptbridge.j;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

/**
 * 添加右侧按钮
 */
@EBean
public class AddRightButtonHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, j.b_2 jsCallback) {
        super.handle(data, jsCallback);
        mBridgeInterface.a("hybrid_tag_add_right_button", Uri.decode(data.toString()));
    }
}
