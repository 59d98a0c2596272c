package com.sellero.shop.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class CodeSellerBean {

    private String type;
    private String collectionid;
    private String from;

    public String getType() {
        return type;
    }

    public String getCollectionid() {
        return collectionid;
    }

    public String getFrom() {
        return from;
    }
}
