package com.sellero.shop.wxapi.po;

import java.util.List;

/**
 * WeChat user info (the JSON of api.weixin.qq.com/sns/userinfo), read by Gson in WXEntryActivity
 * and OpenWxOauthHandler, and passed on as JSON ("auth_data") to the login, bind and H5 oauth
 * calls.
 */
public class WechatLoginPo {

    String openid;
    String nickname;
    int sex;
    String province;
    String city;
    String country;
    String headimgurl;
    List<String> privilege;
    String unionid;

}
