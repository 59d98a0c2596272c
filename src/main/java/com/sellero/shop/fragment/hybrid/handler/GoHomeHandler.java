/*
 * Sends the user back to the home tab. Inside MainTabActivity, it starts a MainTabFragment placed
 * on the INDEX tab. In any other Activity, it finishes that Activity instead.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.app.Activity;

import com.sellero.shop.activity.MainTabActivity;
import com.sellero.shop.fragment.main.MainTabFragment_;
import com.sellero.shop.fragment.main.MainTabFragment;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

/**
 * 当前页返回首页
 */
@EBean
public class GoHomeHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject message, WVJBWebViewClient.WVJBResponseCallback responseCallback) {
        super.handle(message, responseCallback);
        // The else branch casts context to Activity, so this handler must hold an Activity
        // context.
        if (context instanceof MainTabActivity) {
            String tag = MainTabFragment.TabType.INDEX.getName();
            ((MainTabActivity) context).start(MainTabFragment_.builder().positionTag(tag).build(), 2);
        } else {
            ((Activity) context).finish();
        }
    }

}
