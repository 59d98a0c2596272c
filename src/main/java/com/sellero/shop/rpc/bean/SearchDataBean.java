package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class SearchDataBean {

    private String goods_name;

    public String getGoods_name() {
        return goods_name;
    }
}
