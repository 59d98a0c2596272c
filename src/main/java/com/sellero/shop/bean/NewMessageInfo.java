package com.sellero.shop.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class NewMessageInfo {

    private String code;

    public String getCode() {
        return code;
    }

    public static class DataBean {
    }

}
