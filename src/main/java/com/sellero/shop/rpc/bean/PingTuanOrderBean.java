package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class PingTuanOrderBean {

    private String url;
    private String code;
    private String price;
    private String ptPrice;
    private String count;

    public String getUrl() {
        return url;
    }

    public String getCode() {
        return code;
    }

    public String getPrice() {
        return price;
    }

    public String getPtPrice() {
        return ptPrice;
    }

    public String getCount() {
        return count;
    }
}
