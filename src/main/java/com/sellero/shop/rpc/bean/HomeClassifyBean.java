package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HomeClassifyBean {

    private int id;

    private long endtime;

    private long starttime;

    public int getId() {
        return id;
    }

    public long getEndtime() {
        return endtime;
    }

    public long getStarttime() {
        return starttime;
    }
}
