/*
 * Forwards the page's integer jumpData to the bridge under the refresh-enable action, as text; a
 * missing or non-numeric jumpData becomes "0".
 */
package com.sellero.shop.fragment.hybrid.handler;

import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.json.JSONObject;

public class SetRefreshEnableHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback callback) {
        super.handle(data, callback);
        int jump = data.optInt("jumpData");
        mBridgeInterface.callbackHandler("hybrid_action_set_resfresh_enable", jump + "");
    }
}
