package com.sellero.shop.rpc.bean.item.entity;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HomeGuideItemContentBean {

    private String img;
    private String type;

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }
}
