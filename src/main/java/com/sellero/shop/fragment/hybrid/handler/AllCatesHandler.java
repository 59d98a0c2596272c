/*
 * Opens the group shop list for a category chosen on the page. It reads the category id from one
 * of several payload shapes and falls back through them in order.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.net.Uri;
import android.text.TextUtils;

import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.HybridJumper;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部分类界面
 */

public class AllCatesHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
        super.handle(data, jsCallback);
        // title is read from the outer payload before data may be replaced below, so the screen
        // title always comes from the top level.
        String id = data.optString("goods_id");
        String name = data.optString("title");
        // Without a top-level goods_id, jumpData is tried as an object holding goods_id; if that
        // throws, jumpData itself is used as the id. For example {"jumpData":"12","title":"Shoes"}
        // yields cid=12.
        if (TextUtils.isEmpty(id)) {
            try {
                data = data.getJSONObject("jumpData");
                id = data.getString("goods_id");
            } catch (JSONException e) {
                // If jumpData was an object without goods_id, data already points at that object
                // here, so this reads jumpData from inside it.
                id = data.optString("jumpData");
            }
        }
        // When no id is found in any shape, nothing opens; the title is URI-encoded so spaces and
        // symbols survive in the query.
        if (!TextUtils.isEmpty(id)) {
            OpenActivityModel activityModel = new OpenActivityModel("bwsc://group_shops_list?title=" + Uri.encode(name) + "&cid=" + id);
            HybridJumper.openActivity(context, activityModel);
        }
    }
}
