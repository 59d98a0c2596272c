package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HomeBestGoodsBean {

    private String title;
    private String data;
    private String type;
    private String subtitle;
    private String image;
    private String img;

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImage() {
        return image;
    }

    public String getImg() {
        return img;
    }
}
