package com.sellero.shop.fragment.hybrid.handler;

import com.luffyjet.webviewjavascriptbridge.j;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

@EBean
public class ShowBriberyMoneyShareHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, j.b_2 callback) {
        super.handle(data, callback);
        mBridgeInterface.sendTag("hybrid_tag_add_share_customer_button");
    }
}
