package com.sellero.shop.fragment.hybrid.handler;

import com.luffyjet.webviewjavascriptbridge.j;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

/**
 * 前端加载CallHandler成功
 */
@EBean
public class LoadScriptSuccessHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject message, j.b_2 responseCallback) {
        super.handle(message, responseCallback);
        mBridgeInterface.notifyTag("hybrid_tag_load_script_success");
    }

}
