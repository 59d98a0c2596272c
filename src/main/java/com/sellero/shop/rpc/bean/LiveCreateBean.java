package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class LiveCreateBean {

    private String live_id;

    public String getLive_id() {
        return live_id;
    }
}
