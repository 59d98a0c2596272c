/*
 * Holds the full detail of one order: the product, price and fee amounts, pay and goods status
 * codes, delivery and address fields, and comment ids. Fields keep the types the JSON sends, so
 * some amounts are doubles and others are Strings. Every value is read-only once parsed.
 */
package com.sellero.shop.rpc.bean;

import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class OrderDetailBean {

    /**
     * comment_id and reply_comment_id are Strings that stay null when the JSON omits them, so
     * check for null before any use.
     */
    private String comment_id;
    private String reply_comment_id;
    private String order_sn;
    private String g_id;
    private String img;
    private String goods_name;
    private String deliver_no;
    private String deliver_name;
    /**
     * price is a double: 12.50 in the JSON reads as 12.5, and a missing key leaves 0.0.
     */
    private double price;
    private String shop_logo;
    private String stags;
    private String confirm_time;
    /**
     * pay_status and goods_status are int codes, 0 when missing. OrderNoneBean carries the same
     * keys as Strings, so code shared between the two cannot compare them the same way.
     */
    private int pay_status;
    private int goods_status;

    private String address;

    private String addtime;

    private String area;

    private String auto_cancel;

    private String city;

    /**
     * coupon_money, integral_cost and pywlPrice are doubles. freight, money, total_money and
     * wlprice are Strings, so sums across them need the Strings parsed first.
     */
    private double coupon_money;

    private String event_id;

    private String freight;

    private String from;

    /**
     * goods_resource, hiddenRefund and order_type are ints with 0 as their default.
     */
    private int goods_resource;

    private int hiddenRefund;

    private double integral_cost;

    private String money;

    private int order_type;

    private String paytime;

    private String province;

    /**
     * pywlPrice and wlprice are separate keys with different types, and each getter returns only
     * its own value.
     */
    private double pywlPrice;

    private String quantity;

    private String remind;

    private String score_multi_back;

    private String shipname;

    private String spec_des;

    private String store_name;

    /**
     * tel and telphone are two distinct keys with their own getters.
     */
    private String tel;

    private String telphone;

    private String total_money;

    private String wlprice;

    public String getComment_id() {
        return comment_id;
    }

    public String getReply_comment_id() {
        return reply_comment_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getG_id() {
        return g_id;
    }

    public String getImg() {
        return img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getDeliver_no() {
        return deliver_no;
    }

    public String getDeliver_name() {
        return deliver_name;
    }

    public double getPrice() {
        return price;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public String getStags() {
        return stags;
    }

    public String getConfirm_time() {
        return confirm_time;
    }

    public int getPay_status() {
        return pay_status;
    }

    public int getGoods_status() {
        return goods_status;
    }

    public String getAddress() {
        return address;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getArea() {
        return area;
    }

    public String getAuto_cancel() {
        return auto_cancel;
    }

    public String getCity() {
        return city;
    }

    public double getCoupon_money() {
        return coupon_money;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getFreight() {
        return freight;
    }

    public String getFrom() {
        return from;
    }

    public int getGoods_resource() {
        return goods_resource;
    }

    public int getHiddenRefund() {
        return hiddenRefund;
    }

    public double getIntegral_cost() {
        return integral_cost;
    }

    public String getMoney() {
        return money;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getProvince() {
        return province;
    }

    public double getPywlPrice() {
        return pywlPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRemind() {
        return remind;
    }

    public String getScore_multi_back() {
        return score_multi_back;
    }

    public String getShipname() {
        return shipname;
    }

    public String getSpec_des() {
        return spec_des;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getTel() {
        return tel;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getTotal_money() {
        return total_money;
    }

    public String getWlprice() {
        return wlprice;
    }
}
