/*
 * Answers a web-page bridge request with the signed-in user's uid and ticket as a JSON string
 * after the base handler runs. For example, it sends {"uid":42,"ticket":"abc"}, with uid unquoted.
 * With no current user, handlerCallBack is skipped.
 */
package com.sellero.shop.fragment.hybrid.handler;

import com.sellero.shop.AppGlobals;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

@EBean
public class UserInfoHandler
        extends BaseWVJBHandler
{


    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback callback) {
        super.handle(data, callback);
        if (AppGlobals.currentUser == null) {
            return;
        }
        handlerCallBack("{\"uid\":" + AppGlobals.currentUser.getUid() + ",\"ticket\":\"" + AppGlobals.currentUser.getTicket() + "\"}");
    }
}
