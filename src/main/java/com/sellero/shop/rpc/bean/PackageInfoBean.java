/*
 * Holds one record that Gson reads from a server response, with image, status, nickname, send
 * time, remark, points, type, ids and content all kept as text and exposed through getters only.
 */
package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class PackageInfoBean {

    private String img;
    private String status;
    private String nickname;
    private String send_time;
    private String red_remark;
    /**
     * points is the raw JSON text, so it is null when the key is missing and must be parsed before
     * any arithmetic.
     */
    private String points;
    private String type;
    private String red_id;
    private String uid;
    private String content;

    public String getImg() {
        return img;
    }

    public String getStatus() {
        return status;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getRed_remark() {
        return red_remark;
    }

    public String getPoints() {
        return points;
    }

    public String getType() {
        return type;
    }

    public String getRed_id() {
        return red_id;
    }

    public String getUid() {
        return uid;
    }

    public String getContent() {
        return content;
    }
}
