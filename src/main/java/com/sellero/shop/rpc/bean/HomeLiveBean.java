package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HomeLiveBean {

    private String img;
    private String cover_pic;
    private String title;
    private String area;
    private String nickname;
    private int status;
    private String data;

    public String getImg() {
        return img;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public String getTitle() {
        return title;
    }

    public String getArea() {
        return area;
    }

    public String getNickname() {
        return nickname;
    }

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
