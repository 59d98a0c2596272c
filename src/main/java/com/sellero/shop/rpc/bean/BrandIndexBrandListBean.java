package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class BrandIndexBrandListBean {

    private String imagea;
    private String title;
    private String id;

    public String getImagea() {
        return imagea;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }
}
