package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class OpenRedPacketBean {

    private String url;
    private String title;
    private int is_show;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getIs_show() {
        return is_show;
    }
}
