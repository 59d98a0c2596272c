package com.sellero.shop.rpc.bean.item;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HomeJdsItemBean {

    private String id;
    private String headimgurl;
    private String name;

    public String getId() {
        return id;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getName() {
        return name;
    }
}
