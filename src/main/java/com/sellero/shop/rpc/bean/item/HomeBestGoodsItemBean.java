/*
 * One home-page goods tile read from JSON, carrying title and subtitle, two images, a price, a
 * description and a type and data pair.
 */
package com.sellero.shop.rpc.bean.item;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HomeBestGoodsItemBean {

    private String title;
    private String type;
    private String data;
    private String imagea;
    private String subtitle;
    /**
     * price is kept as the raw JSON text, so it is null when the key is missing and needs parsing
     * before any arithmetic.
     */
    private String price;
    private String imageb;
    private String descr;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getImagea() {
        return imagea;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPrice() {
        return price;
    }

    public String getImageb() {
        return imageb;
    }

    public String getDescr() {
        return descr;
    }
}
