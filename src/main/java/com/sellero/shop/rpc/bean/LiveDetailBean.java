package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class LiveDetailBean {

    private boolean is_on;
    private int id;
    private String view;

    public boolean is_on() {
        return is_on;
    }

    public int getId() {
        return id;
    }

    public String getView() {
        return view;
    }
}
