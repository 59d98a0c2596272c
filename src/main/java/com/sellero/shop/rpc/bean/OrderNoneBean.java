/*
 * Holds one order row for a list. It implements NoPayOrderBean, so it can be handed to code typed
 * by that interface. Unlike OrderDetailBean, most fields are Strings, including pay_status,
 * goods_status, price and order_type. Each field is read-only after parsing.
 */
package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class OrderNoneBean implements NoPayOrderBean {

    private String order_sn;
    private String img;
    private String quantity;
    /**
     * yhqPrice is an int, so a fractional JSON value such as 3.5 makes Gson fail with a syntax
     * error rather than rounding it.
     */
    private int yhqPrice;
    private String goods_name;
    private String price;
    private String order_type;
    private String spec_des;
    private String freight;
    /**
     * pywlPrice is the only double; it reads 0.0 when missing, while the String amounts stay null.
     */
    private double pywlPrice;
    private String money;
    private String comment_id;
    /**
     * Status values arrive as text, so a check like "1".equals(getPay_status()) works where
     * comparing with an int does not. That form also returns false instead of throwing when the
     * value is null.
     */
    private String pay_status;
    private String goods_status;

    private String deliver_name;

    private String deliver_no;

    private String event_id;

    private String g_id;

    private String remind;

    private String reply_comment_id;

    private String shop_logo;

    private String stags;

    /**
     * status is a separate key from pay_status and goods_status, with its own getter.
     */
    private String status;

    private String store_name;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getImg() {
        return img;
    }

    public String getQuantity() {
        return quantity;
    }

    public int getYhqPrice() {
        return yhqPrice;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getPrice() {
        return price;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getSpec_des() {
        return spec_des;
    }

    public String getFreight() {
        return freight;
    }

    public double getPywlPrice() {
        return pywlPrice;
    }

    public String getMoney() {
        return money;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getGoods_status() {
        return goods_status;
    }

    public String getDeliver_name() {
        return deliver_name;
    }

    public String getDeliver_no() {
        return deliver_no;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getG_id() {
        return g_id;
    }

    public String getRemind() {
        return remind;
    }

    public String getReply_comment_id() {
        return reply_comment_id;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public String getStags() {
        return stags;
    }

    public String getStatus() {
        return status;
    }

    public String getStore_name() {
        return store_name;
    }
}
