package com.sellero.shop.rpc.bean.item;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HomeIndexCategoryGoodsBean {

    private String image;
    private String title;
    private String price;
    private String scprice;
    private String data;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getScprice() {
        return scprice;
    }

    public String getData() {
        return data;
    }
}
