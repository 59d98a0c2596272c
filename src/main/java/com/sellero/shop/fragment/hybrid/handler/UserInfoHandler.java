package com.sellero.shop.fragment.hybrid.handler;

import com.sellero.shop.AppGlobals;
import com.luffyjet.webviewjavascriptbridge.j;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

@EBean
public class UserInfoHandler
        extends BaseWVJBHandler
{


    @Override
    public void handle(JSONObject data, j.b_2 callback) {
        super.handle(data, callback);
        handlerCallBack("{\"uid\":" + AppGlobals.currentUser.getUid() + ",\"ticket\":\"" + AppGlobals.currentUser.getTicket() + "\"}");
    }
}
