package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class OrderWLBean {

    private String data;

    public String getData() {
        return data;
    }
}
