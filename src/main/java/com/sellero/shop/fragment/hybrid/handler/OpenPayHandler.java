/*
 * Starts payment from the page. Without a logged-in user, it routes to login. Otherwise it reads
 * order_sn and order_money, reports the order through Ntalker, and asks the bridge to open a
 * pay_order route.
 */
package com.sellero.shop.fragment.hybrid.handler;

import cn.xiaoneng.uiapi.Ntalker;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.fragment.hybrid.model.HybridOpenForResultModel;
import com.google.gson.Gson;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进入支付页面
 */
@EBean
public class OpenPayHandler extends BaseWVJBHandler {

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
                // The payload may be nested under jumpData or be the message itself.
                if (message.isNull("jumpData")) {
                    jsonStr = message.toString();
                } else {
                    jsonStr = message.get("jumpData").toString();
                }
                JSONObject jumpDataObject = new JSONObject(jsonStr);
                String order_sn = jumpDataObject.optString("order_sn");
                String order_money = jumpDataObject.optString("order_money");
                Ntalker.getBaseInstance().startAction_order("支付订单页面", "bwsc://openPay", "", "", order_sn, order_money);
                String payUrl = "bwsc://pay_order?order_sn=" + order_sn + "&pay_amount=" + order_money + "&type=type_pay_normal";
                // This uses the tag hybrid_tag_open_fragment_with_pop, not the
                // hybrid_tag_open_fragment used for login.
                mBridgeInterface.callbackHandler("hybrid_tag_open_fragment_with_pop", payUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
