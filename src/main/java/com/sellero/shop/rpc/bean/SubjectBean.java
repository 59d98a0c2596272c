package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class SubjectBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
