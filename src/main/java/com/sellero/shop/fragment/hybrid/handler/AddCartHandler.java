/*
 * Refreshes the cart count after the page adds an item, or sends a guest to login instead. No
 * reply goes back to the page either way.
 */
package com.sellero.shop.fragment.hybrid.handler;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.HybridJumper;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 刷新购物车数量，未登录时跳转登录
 *
 */
@EBean
public class AddCartHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
        super.handle(data, jsCallback);

        // Without a logged-in user the login screen opens and the early return means no cart event
        // is posted.
        if (AppGlobals.currentUser == null) {
            OpenActivityModel activityModel = new OpenActivityModel("bwsc://user_login");
            HybridJumper.openActivity(context, activityModel);
            return;
        }
        // Subscribers listening on this tag re-read the cart count; the empty argument array
        // carries no payload.
        EventBus.getDefault().post("tag_update_car_num", new Object[0]);
    }

}
