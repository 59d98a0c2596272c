package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class BannerProfessorListBean {

    private String imagea;
    private String type;
    private String data;

    public String getImagea() {
        return imagea;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
