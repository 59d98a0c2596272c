package com.sellero.shop.rpc.bean.item;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class SubOrdersBean {

    private String store_name;
    private String shop_logo;
    private String sub_order_item;

    public String getStore_name() {
        return store_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public String getSub_order_item() {
        return sub_order_item;
    }
}
