package com.sellero.shop.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class Chatbean {

    private Chatbean.MessageBean message;

    public Chatbean.MessageBean getMessage() {
        return message;
    }

    public static class MessageBean {
    }

}
