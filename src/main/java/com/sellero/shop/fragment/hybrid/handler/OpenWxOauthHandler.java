/*
 * Starts WeChat authorization from a page message, then binds the authorization result to the
 * logged-in user on the server. handle calls openWX, which sends a SendAuth request with the
 * user-info scope when WeChat is installed and shows a toast otherwise. doAction parses its result
 * JSON into wechatLoginPo and calls uploadOauthLoginToServer. That method puts a SignUpModel_ with
 * auth type wx and the user's phone number. On code 1 it sends gotoWxOauth back to the page;
 * otherwise it toasts the server's message.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.app.Dialog;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.rpc.SignUpModel_;
import com.sellero.shop.wxapi.po.WechatLoginPo;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.res.StringRes;
import org.json.JSONObject;

/**
 * 打开微信授权，授权结果提交到服务器与当前用户绑定
 */

@EBean
public class OpenWxOauthHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback function) {
        super.handle(data, function);
        openWX();
    }

    @Override
    public void doAction(String result) {
        // wechatLoginPo has to be set before the upload, because the put request's query is built
        // from its JSON.
        wechatLoginPo = new Gson().fromJson(result, WechatLoginPo.class);
        uploadOauthLoginToServer();
    }

    /**
     * Server model for the bind request. Its query is the JSON of wechatLoginPo and its order is
     * bindMobileAuth, and it loads asynchronously and lazily. uploadOauthLoginToServer replaces it
     * with a new instance before each put.
     */
    @ServerModel
    @Model(query = "{new com.google.gson.Gson().toJson(wechatLoginPo)}", orderBy = "bindMobileAuth", async = true, lazy = true)
    SignUpModel_ oauthLoginModel;

    /**
     * Filled from the string resources of the same names when the handler is bound to a context.
     */
    @StringRes
    String progress_message, toast_no_wechat, toast_error_message;

    WechatLoginPo wechatLoginPo;

    void openWX() {
        IWXAPI api;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "namei_wx_login_ylmg";
            api.sendReq(req);
        } else {
            Action.$Toast(toast_no_wechat);
        }
    }

    /**
     * AppGlobals.currentUser must be non-null, since its phone number goes into the model. Only
     * response code 1 sends gotoWxOauth to the page.
     */
    void uploadOauthLoginToServer() {
        Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();

        oauthLoginModel=new SignUpModel_();
        oauthLoginModel.setAuthType("wx");
        oauthLoginModel.setTel(AppGlobals.currentUser.getTel());
        Action.$PutModel(oauthLoginModel);
        if (Action.PutModel.Failed) {
            Action.$Toast(toast_error_message);
            dialog.dismiss();
        }
        dialog.dismiss();

        if (oauthLoginModel.getCode() == 1) {
            handlerCallBack("{\"type\":\"gotoWxOauth\"}");
        } else {
            Action.$Toast(oauthLoginModel.getMsg());
        }
    }
}
