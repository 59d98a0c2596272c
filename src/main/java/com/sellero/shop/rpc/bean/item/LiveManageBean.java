package com.sellero.shop.rpc.bean.item;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class LiveManageBean {

    private String is_admin;
    private String area;

    public String getIs_admin() {
        return is_admin;
    }

    public String getArea() {
        return area;
    }
}
