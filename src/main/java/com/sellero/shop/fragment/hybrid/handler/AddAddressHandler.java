/*
 * Opens the shipping-address web page through HybridJumper whenever the page calls this handler,
 * ignoring the payload and sending no reply.
 */
package com.sellero.shop.fragment.hybrid.handler;

import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.util2.HybridJumper;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

/**
 * 添加收货地址
 *
 */
@EBean
public class AddAddressHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
        super.handle(data, jsCallback);
        OpenUrlModel urlModel = new OpenUrlModel("收货地址", "http://prewap.shop.example/user/shipping");
        // context is inherited handler state, set by the bridge or by setContext when the handler
        // runs outside a bridge.
        HybridJumper.openUrl(context, urlModel);
    }
}
