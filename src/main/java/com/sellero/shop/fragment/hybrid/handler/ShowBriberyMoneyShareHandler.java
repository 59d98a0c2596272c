/*
 * Ignores the payload and only sets the bridge's right text to the add-share-customer-button tag.
 */
package com.sellero.shop.fragment.hybrid.handler;

import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

@EBean
public class ShowBriberyMoneyShareHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback callback) {
        super.handle(data, callback);
        mBridgeInterface.setRightText("hybrid_tag_add_share_customer_button");
    }
}
