package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class LiveAddressBean {

    private String id;


    public String getId() {
        return id;
    }
}
