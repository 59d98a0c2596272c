package com.sellero.shop.rpc.bean.item.entity;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HomeIndexCategoryItemListBean {

    private String name;

    private String cat_id;

    public String getName() {
        return name;
    }

    public String getCat_id() {
        return cat_id;
    }
}
