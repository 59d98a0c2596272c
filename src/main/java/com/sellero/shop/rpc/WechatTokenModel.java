package com.sellero.shop.rpc;

/**
 * WeChat OAuth access token. {@link #toString()} gives the query of the WeChat userinfo request.
 */
public class WechatTokenModel {

    private String access_token;

    private String openid;

    @Override
    public String toString() {
        return "access_token=" + access_token + "&openid=" + openid;
    }
}
