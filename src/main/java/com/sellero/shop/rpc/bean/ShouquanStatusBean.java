package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class ShouquanStatusBean {

    private String status;


    public String getStatus() {
        return status;
    }
}
