package com.sellero.shop.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class CollectionBean {

    private String collectionid;

    public String getCollectionid() {
        return collectionid;
    }

    /**
     * True when the scanned JSON carries no collectionid, i.e. it is not this kind of code.
     */
    public boolean isEmpty() {
        return collectionid == null || collectionid.length() == 0;
    }
}
