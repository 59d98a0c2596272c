package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class ShareBean {

    private String goods_info;

    private String url;


    public String getGoods_info() {
        return goods_info;
    }

    public String getUrl() {
        return url;
    }
}
