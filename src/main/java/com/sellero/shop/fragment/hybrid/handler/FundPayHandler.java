/*
 * Starts a payment by passing the page's order JSON to the bridge host under the fund-pay tag.
 * Subject and body are URI-decoded inside the JSON text first.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.net.Uri;

import com.sellero.shop.rpc.bean.PayOrderBean;
import com.google.gson.Gson;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

/**
 * 发起支付
 */
@EBean
public class FundPayHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
        super.handle(data, jsCallback);
        String json = data.toString();
        Gson gson = new Gson();
        // The bean is parsed only to read the encoded subject and body strings, so they can be
        // found in the raw text.
        PayOrderBean payOrderBean = gson.fromJson(json, PayOrderBean.class);
        // String replace swaps every occurrence of the encoded text, for example "a%20b" becomes
        // "a b", including matches in other fields.
        json = json.replace(payOrderBean.getSubject(), Uri.decode(payOrderBean.getSubject()));
        json = json.replace(payOrderBean.getBody(), Uri.decode(payOrderBean.getBody()));
        mBridgeInterface.callbackHandler("hybrid_tag_fundpay", json);
    }
}
