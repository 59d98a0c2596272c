package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class SellerInfoDataBean {

    private String name;
    private String head;

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }
}
