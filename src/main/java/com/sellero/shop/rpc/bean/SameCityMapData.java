package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class SameCityMapData {

    private String shop_name;
    private double lat;
    private double lng;
    private String shop_image;
    private String shop_business_name;
    private String id;
    private String full_address;

    public String getShop_name() {
        return shop_name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getShop_image() {
        return shop_image;
    }

    public String getShop_business_name() {
        return shop_business_name;
    }

    public String getId() {
        return id;
    }

    public String getFull_address() {
        return full_address;
    }
}
