package com.sellero.shop.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class SharkMsgBean {

    private String code;

    public String msg;

    public String getCode() {
        return code;
    }
}
