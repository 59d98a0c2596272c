/*
 * Returns the user's stored auth values to the page, sending a guest through login first when
 * asked. handle either replies at once or opens login for a result. onActivityResult then replies
 * with success or a cancel error. The page callback stored by handle stays in place until that
 * result arrives.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Intent;
import android.text.TextUtils;

import com.sellero.shop.AppGlobals;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;
import com.ogow.libs.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 获取用户信息
 *
 */
public class GetAppUserInfo extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
        super.handle(data, jsCallback);
        // optInt gives 0 when jumpData is missing or not a number, so an absent value also demands
        // login.
        int request = data.optInt("jumpData");
        if (request == 0) {
            if (AppGlobals.currentUser == null) {
                //跳转到登录页面
                mBridgeInterface.openForResultWithUrl(this, "bwsc://user_login", 0);
            } else {
                responseSuccess();
            }
        } else {
            // Any nonzero jumpData skips the login check, so a guest may get a success reply with
            // no ticket.
            responseSuccess();
        }

    }

    /**
     * Builds code 1 plus authuser and ticket; each is added only when non-empty, so either may be
     * absent.
     */
    void responseSuccess() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", 1);
            String authuser = PreferenceUtil.getString(context, "authuser");
            if (!TextUtils.isEmpty(authuser)) {
                jsonObject.put("authuser", authuser);
            }
            if (AppGlobals.currentUser != null) {
                String ticket = AppGlobals.currentUser.getTicket();
                if (!TextUtils.isEmpty(ticket)) {
                    jsonObject.put("ticket", ticket);
                }
            }

            handlerCallBack(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Code 4001 with a cancel message tells the page that login did not finish.
     */
    void responseError() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", 4001);
            jsonObject.put("msg", "用户取消登录");
            handlerCallBack(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 0 with result code 153 counts as success; any other pairing, including
        // results for other requests, sends the cancel error.
        if (requestCode == 0 && resultCode == 153) {
            responseSuccess();
        } else {
            responseError();
        }
    }
}
