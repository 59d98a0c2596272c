/*
 * Ignores the payload and only sets the bridge's right text to the take-photo tag.
 */
package com.sellero.shop.fragment.hybrid.handler;

import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.json.JSONObject;

public class TakePhotoHandler extends BaseWVJBHandler {


    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback callback) {
        super.handle(data, callback);
        mBridgeInterface.setRightText("hybrid_tag_take_photo");
    }

}
