package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HotGoodsListsBean {

    private String default_image;
    private String goods_title;
    private String price;
    private String goods_id;

    public String getDefault_image() {
        return default_image;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getPrice() {
        return price;
    }

    public String getGoods_id() {
        return goods_id;
    }
}
