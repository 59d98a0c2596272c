/*
 * Opens product details through UrlRouter's product_info route, with goods_id passed in a Bundle.
 * The id is looked for in up to three places, in turn.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.sellero.shop.util.UrlRouter;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开商品详情页 id
 */
@EBean
public class OpenProductDetailHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject message, WVJBWebViewClient.WVJBResponseCallback responseCallback) {
        super.handle(message, responseCallback);
        String goods_id = message.optString("goods_id");
        // The search tries top-level goods_id, then jumpData.goods_id, then jumpData itself when
        // it is not an object. For example, {"jumpData":"88"} gives 88. If jumpData is an object
        // without goods_id, message already points at it, so the last lookup reads inside that
        // object.
        if (TextUtils.isEmpty(goods_id)) {
            try {
                message = message.getJSONObject("jumpData");
                goods_id = message.getString("goods_id");
            } catch (JSONException e) {
                goods_id = message.optString("jumpData");
            }
        }
        // If the id is still empty after every lookup, nothing opens.
        if (!TextUtils.isEmpty(goods_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("goods_id", goods_id + "");
            UrlRouter.route(context, "product_info", bundle);
        }
    }

}
