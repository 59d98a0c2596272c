/*
 * Maps the whole message onto an OpenUrlModel with Gson and opens it through HybridJumper with the
 * bridge interface. A message key carries over only if it matches an OpenUrlModel field name.
 */
package com.sellero.shop.fragment.hybrid.handler;

import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.util2.HybridJumper;
import com.google.gson.Gson;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

@EBean
public class OpenUrlHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback function) {
        super.handle(data, function);
        OpenUrlModel openUrlModel = new Gson().fromJson(data.toString(), OpenUrlModel.class);

        HybridJumper.openUrl(context, openUrlModel, mBridgeInterface);
    }
}
