/*
 * Opens a product detail web page from the url and goods_id inside the message's jumpData. The
 * model is tagged with the hybrid_type_product_detail type and gets goods_id as an extra.
 */
package com.sellero.shop.fragment.hybrid.handler;

import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.util2.HybridJumper;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 限时抢购商品详情
 */

@EBean
public class OpenXsqgProductDetailHandler extends BaseWVJBHandler {

	@Override
	public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback function) {
		super.handle(data, function);
		try {
			// jumpData may hold either a JSON string or an object; turning it into a string and
			// re-parsing handles both. A missing jumpData, url or goods_id throws JSONException,
			// which is only printed, so no page opens.
			JSONObject jsonObject = new JSONObject(data.get("jumpData").toString());
			String url = jsonObject.getString("url");
			String goods_id = jsonObject.getString("goods_id");

			OpenUrlModel openUrlModel = new OpenUrlModel("", url, "hybrid_type_product_detail");
			openUrlModel.addExtras("goods_id", "" + goods_id);
			HybridJumper.openUrl(context, openUrlModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
