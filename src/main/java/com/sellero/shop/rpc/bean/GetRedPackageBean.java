package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class GetRedPackageBean {

    private String img;

    private String nickname;

    private String points;

    private String red_remark;


    public String getImg() {
        return img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPoints() {
        return points;
    }

    public String getRed_remark() {
        return red_remark;
    }
}
