/*
 * Sends the hybrid_tag_reload tag to the bridge interface through setRightText, the same call
 * OpenYlhOauthHandler makes after a code-1 reply.
 */
package com.sellero.shop.fragment.hybrid.handler;

import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

@EBean
public class ReloadHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback callback) {
        super.handle(data,callback);
        mBridgeInterface.setRightText("hybrid_tag_reload");
    }

}
