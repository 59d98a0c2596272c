package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HomeMsgPushItemBean {

    private String avatar;
    private String content;
    private String type;
    private String data;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
