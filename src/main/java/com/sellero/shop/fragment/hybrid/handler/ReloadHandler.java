package com.sellero.shop.fragment.hybrid.handler;

import com.luffyjet.webviewjavascriptbridge.j;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

@EBean
public class ReloadHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, j.b_2 callback) {
        super.handle(data,callback);
        // The payload is ignored, and every call asks the page to reload.
        mBridgeInterface.callHybridTag("hybrid_tag_reload");
    }

}
