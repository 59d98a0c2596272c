package com.sellero.shop.fragment.hybrid.handler;

import com.luffyjet.webviewjavascriptbridge.j;

import org.json.JSONObject;

public class TakePhotoHandler extends BaseWVJBHandler {


    @Override
    public void handle(JSONObject data, j.b_2 callback) {
        super.handle(data, callback);
        mBridgeInterface.sendTag("hybrid_tag_take_photo");
    }

}
