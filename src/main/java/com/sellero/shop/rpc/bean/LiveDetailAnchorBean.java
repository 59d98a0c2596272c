/*
 * Holds an anchor's profile for the live-detail screen, plus four share_ fields. All values are
 * read-only after parsing.
 */
package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class LiveDetailAnchorBean {

    private String img;
    private String nickname;
    private String grade;
    private String concern_num;
    /**
     * Counts such as concern_num and fans are Strings, so they show exactly as sent and must be
     * parsed before any arithmetic.
     */
    private String fans;
    private String des;
    private String city;
    /**
     * is_concern is the only int field; it reads 0 when the JSON lacks it.
     */
    private int is_concern;
    private String share_img;
    private String share_url;
    private String share_title;
    private String share_des;

    public String getImg() {
        return img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGrade() {
        return grade;
    }

    public String getConcern_num() {
        return concern_num;
    }

    public String getFans() {
        return fans;
    }

    public String getDes() {
        return des;
    }

    public String getCity() {
        return city;
    }

    public int getIs_concern() {
        return is_concern;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_des() {
        return share_des;
    }
}
