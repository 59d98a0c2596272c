/*
 * Shows the page's message field as a short toast; a missing or empty message shows nothing.
 * Unlike the other handlers here, it reads the payload without calling super.handle first.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.text.TextUtils;
import android.widget.Toast;

import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

@EBean
public class ToastHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback callback) {
        String msg = data.optString("message");
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
