package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class JdsBean {

    private int is_fav;

    private String headimgurl;
    private String name;
    private String uid;
    private String descr;
    private String num;
    private String id;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public String getDescr() {
        return descr;
    }

    public String getNum() {
        return num;
    }

    public String getId() {
        return id;
    }

    public int getIs_fav() {
        return is_fav;
    }

}
