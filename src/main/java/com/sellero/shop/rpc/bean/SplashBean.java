package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class SplashBean {

    private String imagea;
    private String type;
    private String data;
    private String title;

    public String getImagea() {
        return imagea;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }
}
