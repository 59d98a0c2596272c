package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class JdsListBean {

    private String headimgurl;
    private String name;
    private String uid;
    private String id;
    private String num;
    private String descr;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public String getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public String getDescr() {
        return descr;
    }
}
