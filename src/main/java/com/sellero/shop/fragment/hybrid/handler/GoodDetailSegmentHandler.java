package com.sellero.shop.fragment.hybrid.handler;

import com.luffyjet.webviewjavascriptbridge.j;

import org.json.JSONObject;

/**
 * 商品详情segment切换
 */
public class GoodDetailSegmentHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject message, j.b_2 responseCallback) {
        super.handle(message, responseCallback);
        int index = message.optInt("jumpData");
        mBridgeInterface.sendMessage("hybrid_tag_goodsdeail_segment", index + "");
    }

}
