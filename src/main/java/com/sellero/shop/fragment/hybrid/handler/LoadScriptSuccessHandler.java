/*
 * Reports that the page script has loaded. After the base-class handling, it passes the tag
 * hybrid_tag_load_script_success to the bridge's setRightText and uses nothing from the message.
 */
package com.sellero.shop.fragment.hybrid.handler;

import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

/**
 * 前端加载CallHandler成功
 */
@EBean
public class LoadScriptSuccessHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject message, WVJBWebViewClient.WVJBResponseCallback responseCallback) {
        super.handle(message, responseCallback);
        mBridgeInterface.setRightText("hybrid_tag_load_script_success");
    }

}
