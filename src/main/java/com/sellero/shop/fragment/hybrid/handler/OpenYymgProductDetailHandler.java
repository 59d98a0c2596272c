/*
 * Opens the product_info route for a goods id sent by the page, looking first in goods_id and then
 * in jumpData; when no id is found, nothing happens.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.sellero.shop.util.UrlRouter;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class OpenYymgProductDetailHandler extends BaseWVJBHandler {


    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback callback) {
        super.handle(data,callback);
        String goodsId = data.optString("goods_id");
        if (TextUtils.isEmpty(goodsId)) {

            try {
                // jumpData may be a JSON object that holds goods_id; a missing jumpData gives "",
                // which fails to parse.
                JSONObject jo = new JSONObject(data.optString("jumpData"));
                goodsId = jo.optString("goods_id");
            } catch (JSONException e) {
                // Non-JSON jumpData is taken as the id itself; for example, "123" routes goods_id
                // 123, while "" leaves the id empty.
                goodsId = data.optString("jumpData");
            }
        }
        if (!TextUtils.isEmpty(goodsId)) {
            Bundle bundle = new Bundle();
            bundle.putString("goods_id", "" + goodsId);
            UrlRouter.route(context, "product_info", bundle);
        }
    }
}
