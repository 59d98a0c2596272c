package com.sellero.shop.fragment.hybrid.handler;

import com.luffyjet.webviewjavascriptbridge.j;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

/**
 * 关闭页面
 */
@EBean
public class CloseHandler extends BaseWVJBHandler {


    @Override
    public void handle(JSONObject data, j.b_2 jsCallback) {
        super.handle(data, jsCallback);
        mBridgeInterface.f("hybrid_tag_pop");
    }
}
