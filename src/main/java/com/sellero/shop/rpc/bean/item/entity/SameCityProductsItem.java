/*
 * Describes one product of a same-city listing, such as the entries in a nearby shop's products
 * list. All twelve fields are read-only strings from the JSON.
 */
package com.sellero.shop.rpc.bean.item.entity;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class SameCityProductsItem {

    private String type;
    private String title;
    private String id;
    /**
     * Price, market price, sales, distance and gift ratio stay as text; any arithmetic must parse
     * them and handle null or non-numeric values.
     */
    private String price;
    private String market_price;
    private String sales;
    private String shop_name;
    private String image_id;
    private String distance;
    private String gift_ratio;
    private String gift_model;
    private String seller_id;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getSales() {
        return sales;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getImage_id() {
        return image_id;
    }

    public String getDistance() {
        return distance;
    }

    public String getGift_ratio() {
        return gift_ratio;
    }

    public String getGift_model() {
        return gift_model;
    }

    public String getSeller_id() {
        return seller_id;
    }
}
