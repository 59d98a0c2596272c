package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class MessageListBean {

    private String addtime;
    private String msg;
    private int type;

    public String getAddtime() {
        return addtime;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }
}
