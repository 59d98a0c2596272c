/*
 * Finishes a payment flow for the web page. Without a logged-in user it asks the bridge to open
 * the login page for a result. Otherwise it reads order_sn, pay_amount and result from the
 * payload, reports the order through Ntalker.startAction_order, and finishes with result code 153
 * and a bundle holding title, result and orderNo.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.os.Bundle;
import android.text.TextUtils;

import cn.xiaoneng.uiapi.Ntalker;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.fragment.hybrid.model.HybridOpenForResultModel;
import com.google.gson.Gson;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class RedScCompleteHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback callback) {
        super.handle(data,callback);

        Gson gson = new Gson();
        if (AppGlobals.currentUser == null) {
            // Request code 96 and the login URL go to the bridge as JSON under
            // hybrid_tag_open_fragment.
            HybridOpenForResultModel activityModel = new HybridOpenForResultModel(96,
                    "bwsc://user_login");
            mBridgeInterface.callbackHandler("hybrid_tag_open_fragment",gson.toJson(activityModel));
        } else {
            try {
                String orderJson;
                // A missing or JSON-null jumpData means the fields sit at the top level of data;
                // otherwise jumpData is parsed, whether it holds an object or JSON text.
                if (data.isNull("jumpData")) {
                    orderJson = data.toString();
                } else {
                    orderJson = data.get("jumpData").toString();
                }
                JSONObject jsonObject = new JSONObject(orderJson);
                String orderNo = jsonObject.optString("order_sn");
                String amount = jsonObject.optString("pay_amount");
                String result = jsonObject.optString("result");
                Ntalker.getBaseInstance().startAction_order("支付订单页面","bwsc://openPay","","",orderNo,amount);
                String status = "fail";
                String statusTitle = "支付失败";
                // Only the string "1" counts as paid; "0", any other value or a missing result
                // ("") gives fail.
                if (TextUtils.equals("1",result)) {
                    status = "success";
                    statusTitle = "支付成功";
                }
                Bundle extras = new Bundle();
                extras.putString("title",statusTitle);
                extras.putString("result",status);
                extras.putString("orderNo",orderNo);
                mBridgeInterface.finishWithResult(153, extras);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
