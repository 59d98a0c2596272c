package com.sellero.shop.rpc.bean.item;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class LiveManageBean {

    private int is_admin;
    private int area;

    public int getIs_admin() {
        return is_admin;
    }

    public int getArea() {
        return area;
    }
}
