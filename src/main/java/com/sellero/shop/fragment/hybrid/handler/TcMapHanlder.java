/*
 * Opens the near_map route through HybridJumper, passing mBridgeInterface along, with the whole
 * payload appended as the data query value.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.net.Uri;

import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.HybridJumper;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.json.JSONObject;

public class TcMapHanlder extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback callback) {
        super.handle(data, callback);

        String param = Uri.decode(data.toString());
        OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://near_map?data=" + param);
        HybridJumper.openActivity(context, openActivityModel, mBridgeInterface);
    }
}
