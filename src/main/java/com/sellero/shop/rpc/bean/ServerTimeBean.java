package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class ServerTimeBean {

    private long time;


    public long getTime() {
        return time;
    }
}
