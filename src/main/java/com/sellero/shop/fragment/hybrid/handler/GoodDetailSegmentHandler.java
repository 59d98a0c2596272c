/*
 * Forwards a segment switch from the page. jumpData is read with optInt, which gives 0 when it is
 * missing or not a number. The value is passed as a string under the tag
 * hybrid_tag_goodsdeail_segment.
 */
package com.sellero.shop.fragment.hybrid.handler;

import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.json.JSONObject;

/**
 * 商品详情segment切换
 */
public class GoodDetailSegmentHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject message, WVJBWebViewClient.WVJBResponseCallback responseCallback) {
        super.handle(message, responseCallback);
        int index = message.optInt("jumpData");
        mBridgeInterface.callbackHandler("hybrid_tag_goodsdeail_segment", index + "");
    }

}
