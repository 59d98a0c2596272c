/*
 * Passes the page payload, URI-decoded as one JSON string, to the bridge host under the
 * add-right-button tag; the host builds the button from it.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.net.Uri;

import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

/**
 * 添加右侧按钮
 */
@EBean
public class AddRightButtonHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
        super.handle(data, jsCallback);
        // Decoding the serialized JSON turns escapes such as "%20" in any value into their
        // characters before the host parses it.
        mBridgeInterface.callbackHandler("hybrid_tag_add_right_button", Uri.decode(data.toString()));
    }
}
