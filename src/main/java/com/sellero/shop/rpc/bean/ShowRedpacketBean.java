/*
 * Holds a message and an int is_show value from one response, each with a plain getter and setter.
 */
package com.sellero.shop.rpc.bean;

import com.google.gson.annotations.SerializedName;

public class ShowRedpacketBean {

    /**
     * Gson's SerializedName maps the JSON key msg onto the field msgX, so the Java name differs
     * from the wire name.
     */
    @SerializedName("msg")
    private String msgX;
    private int is_show;

    public String getMsgX() {
        return msgX;
    }

    public void setMsgX(String msgX) {
        this.msgX = msgX;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }
}
