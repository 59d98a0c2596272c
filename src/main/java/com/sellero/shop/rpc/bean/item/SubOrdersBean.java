package com.sellero.shop.rpc.bean.item;

import com.sellero.shop.rpc.bean.item.entity.SubOrderItemBean;

import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class SubOrdersBean {

    private String store_name;
    private String shop_logo;
    private List<SubOrderItemBean> sub_order_item;

    public String getStore_name() {
        return store_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public List<SubOrderItemBean> getSub_order_item() {
        return sub_order_item;
    }
}
