/*
 * One coupon entry, the element type of both the shop and platform use and none_use lists. Every
 * field is read-only after parsing; amounts are strings, while times, ids and flags are ints.
 */
package com.sellero.shop.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class UseBean {

    private String cash;
    private int type;
    private String man;
    private String jian;
    private String desc;
    private String coupondesc;
    /**
     * Both time fields are plain ints, so a missing key reads as 0 rather than null.
     */
    private int latest_start_time;
    private int latest_closing_time;

    private String code;

    private int id;

    private int is_select;

    private int seller_id;

    public String getCash() {
        return cash;
    }

    public int getType() {
        return type;
    }

    public String getMan() {
        return man;
    }

    public String getJian() {
        return jian;
    }

    public String getDesc() {
        return desc;
    }

    public String getCoupondesc() {
        return coupondesc;
    }

    public int getLatest_start_time() {
        return latest_start_time;
    }

    public int getLatest_closing_time() {
        return latest_closing_time;
    }

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public int getIs_select() {
        return is_select;
    }

    public int getSeller_id() {
        return seller_id;
    }
}
