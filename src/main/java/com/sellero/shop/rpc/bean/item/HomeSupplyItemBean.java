package com.sellero.shop.rpc.bean.item;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HomeSupplyItemBean {

    private String title;
    private String subtitle;
    private String imagea;
    private String imageb;
    private String type;
    private String data;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImagea() {
        return imagea;
    }

    public String getImageb() {
        return imageb;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
