package com.sellero.shop.bean;

/**
 * Answer to switching the shake alert on or off: code 1 is success, msg is the server's message.
 */
public class SharkMsgBean {

    public int code;

    public String msg;
}
