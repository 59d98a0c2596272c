package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class CityWideIndexBean {

    private String seller_list;
    private String pageCount;

    public String getSeller_list() {
        return seller_list;
    }

    public String getPageCount() {
        return pageCount;
    }
}
