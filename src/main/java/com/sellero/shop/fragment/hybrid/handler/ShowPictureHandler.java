/*
 * Opens ShowImageActiviy and passes the page's jumpData object to it as the param extra, in JSON
 * text form.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Intent;

import com.sellero.shop.activity.personal.ShowImageActiviy;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class ShowPictureHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback callback) {
        super.handle(data, callback);
        try {
            // get throws when jumpData is missing. Reparsing its text accepts either a nested
            // object or a string holding one; anything else lands in the catch and opens nothing.
            JSONObject jsonObject = new JSONObject(data.get("jumpData").toString());
            Intent intent = new Intent(context, ShowImageActiviy.class);
            intent.putExtra("param", jsonObject.toString());
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
