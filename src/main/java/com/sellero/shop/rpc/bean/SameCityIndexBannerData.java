package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class SameCityIndexBannerData {

    private String imagea;
    private String object_type;
    private String object_id;
    private String title;

    public String getImagea() {
        return imagea;
    }

    public String getObject_type() {
        return object_type;
    }

    public String getObject_id() {
        return object_id;
    }

    public String getTitle() {
        return title;
    }
}
