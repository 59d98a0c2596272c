package com.sellero.shop.rpc.bean.item;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HomeBannerItemsBean {

    private String image;
    private String title;
    private String type;
    private String data;
    private String url;
    private String img;
    private String subtitle;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
