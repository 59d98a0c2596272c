package com.sellero.shop.fragment.hybrid.handler;

import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.HybridJumper;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import android.net.Uri;
import android.util.Log;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

/**
 * 打开商品列表
 */
@EBean
public class OpenGoodsShowHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject message, WVJBWebViewClient.WVJBResponseCallback responseCallback) {
        super.handle(message, responseCallback);
        try {
            String type = message.optString("type");
            // getString throws when title is missing, so the launch is skipped and the error is
            // only logged. The other fields fall back to "" or defaults, such as 1 for rows.
            String title = message.getString("title");
            int rows = message.optInt("rows", 1);
            String sid = message.optString("sid");
            String tid = message.optString("tid");
            String headerType = message.optString("headerType", "type_header_normal");
            // Only title passes through Uri.encode, so "A B" becomes A%20B, while type, sid and
            // tid are appended as given.
            OpenActivityModel model = new OpenActivityModel("bwsc://goods_show_linear"
                    + "?title=" + Uri.encode(title)
                    + "&type=" + type
                    + "&gridRow=" + rows
                    + "&headerType=" + headerType
                    + "&sid=" + sid
                    + "&tid=" + tid);
            HybridJumper.openActivity(context, model);
        } catch (Exception e) {
            Log.e("OpenGoodsShowHandler", "open goods show failed", e);
        }
    }

}
