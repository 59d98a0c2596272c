package com.sellero.shop.push.model;

/**
 * The data part of a push message, parsed by Gson: the title of the page to open and its data
 * (an id or an address, by the push type).
 */
public class PushDataBean {

    private String title;
    private String data;

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }
}
