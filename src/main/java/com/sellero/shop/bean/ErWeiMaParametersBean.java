package com.sellero.shop.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class ErWeiMaParametersBean {

    private String value;

    /**
     * True when the scanned JSON carries no value, i.e. it is not this kind of code.
     */
    public boolean isEmpty() {
        return value == null || value.length() == 0;
    }

    public String getValue() {
        return value;
    }
}
