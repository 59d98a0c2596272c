package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class ShouquanStatusBean {

    private int status;


    public int getStatus() {
        return status;
    }
}
