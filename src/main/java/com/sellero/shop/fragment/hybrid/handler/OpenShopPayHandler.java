/*
 * Opens the wallet payment screen when a message of type shop arrives, passing the message's
 * collectionid and from values as query parameters of the wallet_pay route.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.text.TextUtils;

import com.sellero.shop.bean.CodeSellerBean;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.HybridJumper;
import com.google.gson.Gson;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.json.JSONObject;

public class OpenShopPayHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback function) {
        super.handle(data, function);

        Gson gson = new Gson();
        CodeSellerBean sellerBean = gson.fromJson(data.toString(), CodeSellerBean.class);
        if (sellerBean!=null){
            String type = sellerBean.getType();
            if (!TextUtils.isEmpty(type)){
                // The comparison is case-sensitive; an empty or missing type, or any other value,
                // opens nothing.
                if (type.equals("shop")){
                    String collectionid = sellerBean.getCollectionid();
                    String from = sellerBean.getFrom();
                    // Values are joined unencoded, so a missing field shows up as the text null,
                    // e.g. collectionid "17" with no from gives collectionid=17&from=null.
                    OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://wallet_pay?collectionid="+collectionid+"&from="+from);
                    HybridJumper.openActivity(context, openActivityModel);
                }
            }
        }
    }
}
