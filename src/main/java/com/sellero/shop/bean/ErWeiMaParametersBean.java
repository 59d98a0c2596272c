package com.sellero.shop.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class ErWeiMaParametersBean {

    private boolean empty;
    private String value;

    public boolean isEmpty() {
        return empty;
    }

    public String getValue() {
        return value;
    }
}
