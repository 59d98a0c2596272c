package com.sellero.shop.rpc.bean.item;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class SameCityCatsItem {

    private String name;
    private String id;
    private String is_open;
    private String image_id;
    private String app_template;
    private int type;
    private String shop_name;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getIs_open() {
        return is_open;
    }

    public String getImage_id() {
        return image_id;
    }

    public String getApp_template() {
        return app_template;
    }

    public int getType() {
        return type;
    }

    public String getShop_name() {
        return shop_name;
    }
}
