/*
 * Starts checkout from the page. A logged-out user is sent to the login route through the bridge.
 * A logged-in user gets the order confirmation web page, whose URL is built from the cart ids.
 */
package com.sellero.shop.fragment.hybrid.handler;

import com.sellero.shop.AppConstants;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.fragment.hybrid.model.HybridOpenForResultModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.util2.HybridJumper;
import com.google.gson.Gson;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进入结算页面
 */
@EBean
public class OpenBuyHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject message, WVJBWebViewClient.WVJBResponseCallback responseCallback) {
        super.handle(message, responseCallback);
        if (AppGlobals.currentUser == null) {
            HybridOpenForResultModel model = new HybridOpenForResultModel(96, "bwsc://user_login");
            Gson gson = new Gson();
            mBridgeInterface.callbackHandler("hybrid_tag_open_fragment", gson.toJson(model));
        } else {
            try {
                String jsonStr;
                // The payload may sit under jumpData or be the message itself; both forms are
                // handled the same way below.
                if (message.isNull("jumpData")) {
                    jsonStr = message.toString();
                } else {
                    jsonStr = message.get("jumpData").toString();
                }
                JSONObject jumpDataObject = new JSONObject(jsonStr);
                StringBuffer stringBuffer = new StringBuffer();
                String cartIds = jumpDataObject.optString("cart_ids");
                // "12,34" becomes "12&cart_ids[]=34", so after the prefix the query reads
                // cart_ids[]=12&cart_ids[]=34.
                if (cartIds.contains(",")) {
                    cartIds = cartIds.replaceAll(",", "&cart_ids[]=");
                }
                stringBuffer.append("cart_ids[]=" + cartIds);
                // Any non-null direct value, even false or 0, adds direct=1.
                if (!jumpDataObject.isNull("direct")) {
                    stringBuffer.append("&direct=1");
                }
                stringBuffer.append(AppConstants.VERSION_QUERY_PARAMS);
                OpenUrlModel openUrlModel = new OpenUrlModel("确认订单",
                        "http://prewap.shop.example/order/prenewcreate?" + stringBuffer.toString(),
                        "hybrid_type_normal_back_url_buy");
                HybridJumper.openUrl(context, openUrlModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
