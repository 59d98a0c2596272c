package com.sellero.shop.rpc.bean.item;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class SameCityAddressDataItemBean {

    private String id;

    private String searchType;


    public String getId() {
        return id;
    }

    public String getSearchType() {
        return searchType;
    }
}
