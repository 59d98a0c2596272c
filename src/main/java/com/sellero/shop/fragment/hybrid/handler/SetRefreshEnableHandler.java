package com.sellero.shop.fragment.hybrid.handler;

import com.luffyjet.webviewjavascriptbridge.j;

import org.json.JSONObject;

public class SetRefreshEnableHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, j.b_2 callback) {
        super.handle(data, callback);
        int jump = data.optInt("jumpData");
        mBridgeInterface.sendTagWithData("hybrid_action_set_resfresh_enable", jump + "");
    }
}
