/*
 * Replies at once with the app's common parameters for life pages. These are platform, current
 * tab, digits-only version, and, when known, city id with coordinates plus the encoded access
 * token. No request data is read, and the reply is sent within the same call.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.net.Uri;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.OGGWApplication_;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;
import com.ogow.libs.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app生活特有参数获取
 *
 */
public class GetAppLifeCommonParamHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
        super.handle(data, jsCallback);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("platform", "android");
            // appType is whatever AppGlobals.currentTab holds at call time.
            jsonObject.put("appType", AppGlobals.currentTab);
            jsonObject.put("iversion", "3.5.06".replace(".", ""));
            // Without a located city, area, lat and lng are omitted rather than sent empty.
            if (AppGlobals.localCity != null) {
                jsonObject.put("area", AppGlobals.localCity.getCityId());
                jsonObject.put("lat", AppGlobals.localCity.getLat());
                jsonObject.put("lng", AppGlobals.localCity.getLng());
            }
            if (AppGlobals.currentUser != null) {
                // The token comes from the stored authuser preference, read with the application
                // context, and is URI-encoded so it can go in a URL.
                jsonObject.put("accessToken", Uri.encode(PreferenceUtil.getString(OGGWApplication_.getAppContext(), "authuser")));
            }
            handlerCallBack(jsonObject.toString());
        } catch (JSONException e) {
            // If building the JSON fails, the page gets no reply.
            e.printStackTrace();
        }
    }
}
