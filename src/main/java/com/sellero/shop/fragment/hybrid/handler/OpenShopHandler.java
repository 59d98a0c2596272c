/*
 * Opens a shop's page in the in-app web view. The shop id comes from jumpData, or from id when
 * jumpData is absent, and the percent-decoded title labels the page.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.net.Uri;

import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.util2.HybridJumper;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

/**
 * message的data:
 * {jumpData 或 id, title}
 *
 */

@EBean
public class OpenShopHandler extends BaseWVJBHandler {

	@Override
	public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback function) {
		super.handle(data, function);
		int shop_id;
		if (data.has("jumpData")) {
			// optInt gives 0 for a non-numeric value, so jumpData "abc" opens shop 0. A message
			// with neither key is ignored.
			shop_id = data.optInt("jumpData");
		} else if (data.has("id")) {
			shop_id = data.optInt("id");
		} else {
			return;
		}
        String title = data.optString("title");

		// For example, id 42 gives a URL ending in /shop/42; a missing title becomes "".
		OpenUrlModel openUrlModel = new OpenUrlModel(Uri.decode(title), "http://prewap.example/shop/" +shop_id);
		HybridJumper.openUrl(context, openUrlModel);
	}
}
