package com.sellero.shop.rpc.bean.item.entity;

import java.io.Serializable;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HomeIndexCategoryItemListBean implements Serializable {

    private String name;

    private String cat_id;

    public String getName() {
        return name;
    }

    public String getCat_id() {
        return cat_id;
    }
}
