package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class RedRecordBean {

    private String get_time;
    private String send_time;
    private String points;
    private String nickname;

    public String getGet_time() {
        return get_time;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getPoints() {
        return points;
    }

    public String getNickname() {
        return nickname;
    }
}
