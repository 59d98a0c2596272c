package com.sellero.shop.rpc.bean.item;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HomeSecondShopItemBean {

    private String default_image;
    private double price;
    private double scPrice;
    private int is_end;
    private String data;

    public String getDefault_image() {
        return default_image;
    }

    public double getPrice() {
        return price;
    }

    public double getScPrice() {
        return scPrice;
    }

    public int getIs_end() {
        return is_end;
    }

    public String getData() {
        return data;
    }
}
