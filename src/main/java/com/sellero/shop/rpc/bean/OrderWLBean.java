package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.OrderWLDataBean;

import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class OrderWLBean {

    private List<OrderWLDataBean> data;

    public List<OrderWLDataBean> getData() {
        return data;
    }
}
