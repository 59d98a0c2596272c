/*
 * Handles a web page bridge message by opening the native professor detail screen, using the
 * message's jumpData as the jdsid.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.text.TextUtils;

import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.HybridJumper;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

/**
 * 打开鉴定师详情
 */
@EBean
public class OpenJdsDetailHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject message, WVJBWebViewClient.WVJBResponseCallback responseCallback) {
        super.handle(message, responseCallback);
        String jumpData = message.optString("jumpData");
        // optString yields an empty string when jumpData is absent, so nothing opens then.
        if (!TextUtils.isEmpty(jumpData)) {
            OpenActivityModel model = new OpenActivityModel("bwsc://professor_detail"
                    + "?title=鉴定师详情&jdsid=" + jumpData);
            HybridJumper.openActivity(context, model);
        }
    }

}
