/*
 * Opens a native screen described by the page. The whole message is turned back into a JSON
 * string, and Gson maps it onto OpenActivityModel. HybridJumper.openActivity then receives that
 * model and the bridge interface. The message keys must match the model's field names for Gson to
 * fill them.
 */
package com.sellero.shop.fragment.hybrid.handler;

import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.HybridJumper;
import com.google.gson.Gson;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

/**
 * 打开新的Activity
 */
@EBean
public class OpenActivityHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject message, WVJBWebViewClient.WVJBResponseCallback responseCallback) {
        super.handle(message, responseCallback);
        OpenActivityModel model = new Gson().fromJson(message.toString(), OpenActivityModel.class);
        HybridJumper.openActivity(context, model, mBridgeInterface);
    }

}
