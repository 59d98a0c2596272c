package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class SubjectBean {

    private String url;

    private String banner;

    private String title;

    public String getUrl() {
        return url;
    }

    public String getBanner() {
        return banner;
    }

    public String getTitle() {
        return title;
    }
}
