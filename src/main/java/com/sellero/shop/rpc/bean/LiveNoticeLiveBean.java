package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class LiveNoticeLiveBean {

    private String data;
    private String title;
    private String contacts;
    private String tel;
    private String address;

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getContacts() {
        return contacts;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }
}
