package com.sellero.shop.rpc.bean.item;

import java.io.Serializable;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class LiveCategoryItemsBean implements Serializable {

    private String id;

    private String type_name;


    public String getId() {
        return id;
    }

    public String getType_name() {
        return type_name;
    }

    /** The category's name, as the lists of categories (the live prepare form's) show it. */
    @Override
    public String toString() {
        return type_name;
    }
}
