/*
 * Tells the page whether a user is logged in. A logged-in user gets an empty-string reply at once.
 * A guest is sent to login through the bridge host, and no reply is sent from here.
 */
package com.sellero.shop.fragment.hybrid.handler;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.fragment.hybrid.model.HybridOpenForResultModel;
import com.google.gson.Gson;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

@EBean
public class CheckLoginHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
        super.handle(data, jsCallback);
        if (AppGlobals.currentUser == null) {
            // The host receives the request code 96 and login route as JSON under the
            // open-fragment tag and opens the screen for a result.
            HybridOpenForResultModel activityModel = new HybridOpenForResultModel(96, "bwsc://user_login");
            Gson gson = new Gson();
            String strJson = gson.toJson(activityModel);
            mBridgeInterface.callbackHandler("hybrid_tag_open_fragment", strJson);
            return;
        }
        // An empty string is the success reply; the page is only told the call finished.
        handlerCallBack("");
    }
}
