/*
 * Holds one home-page category entry as text. Every field is a String with only a getter, so
 * values come only from parsing and stay null when the JSON omits a key. img and image are
 * separate keys with separate getters.
 */
package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HomeCategoryBean {

    private String title;
    private String type;
    private String data;
    private String img;
    private String subtitle;
    private String image;
    private String name;
    private String tid;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getImg() {
        return img;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getTid() {
        return tid;
    }
}
