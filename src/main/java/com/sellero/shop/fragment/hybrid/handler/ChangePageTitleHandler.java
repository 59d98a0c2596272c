/*
 * Sends the page payload, as decoded JSON text, to the bridge host under the change-title tag so
 * the host can update the screen title.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.net.Uri;

import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

/**
 * 修改页面标题
 */
@EBean
public class ChangePageTitleHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
        super.handle(data, jsCallback);
        // Decoding the serialized JSON makes escaped titles such as "a%20b" show as "a b".
        mBridgeInterface.callbackHandler("hybrid_tag_change_page_title", Uri.decode(data.toString()));
    }
}
