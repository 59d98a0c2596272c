/*
 * Answers the page with a fixed version string. After the base-class handling, it passes "3.5.06"
 * straight to handlerCallBack.
 */
package com.sellero.shop.fragment.hybrid.handler;

import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

/**
 * 获取版本号
 */
@EBean
public class GetVersionHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject message, WVJBWebViewClient.WVJBResponseCallback responseCallback) {
        super.handle(message, responseCallback);
        handlerCallBack("3.5.06");
    }

}
