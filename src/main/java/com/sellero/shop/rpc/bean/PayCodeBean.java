package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class PayCodeBean {

    private String code;

    private String name;


    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
