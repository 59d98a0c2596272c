package com.sellero.shop.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class CollectionBean {

    private String collectionid;
    private boolean empty;

    public String getCollectionid() {
        return collectionid;
    }

    public boolean isEmpty() {
        return empty;
    }
}
