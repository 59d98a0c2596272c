package com.sellero.shop.rpc.bean.item;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class CollectMoneyTypeBean {

    private String value;
    private String id;

    public String getValue() {
        return value;
    }

    public String getId() {
        return id;
    }
}
