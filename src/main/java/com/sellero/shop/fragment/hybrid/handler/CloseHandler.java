/*
 * Handles a page request to close by passing the pop tag to the bridge host's setRightText; the
 * payload is ignored and no reply is sent.
 */
package com.sellero.shop.fragment.hybrid.handler;

import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

/**
 * 关闭页面
 */
@EBean
public class CloseHandler extends BaseWVJBHandler {


    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
        super.handle(data, jsCallback);
        mBridgeInterface.setRightText("hybrid_tag_pop");
    }
}
