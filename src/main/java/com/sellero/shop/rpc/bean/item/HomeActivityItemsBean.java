package com.sellero.shop.rpc.bean.item;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HomeActivityItemsBean {

    private String type;
    private String title;
    private String data;
    private int show;
    private String bg1;

    private String bg2;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }

    public int getShow() {
        return show;
    }

    public String getBg1() {
        return bg1;
    }

    public String getBg2() {
        return bg2;
    }
}
