/*
 * Holds a payment-by-code order: data, order_money and order_sn, all kept as strings with no
 * parsing or checks.
 */
package com.sellero.shop.rpc.bean;

import com.google.gson.annotations.SerializedName;

public class PayByCodeOrderBean {

    /**
     * Gson fills this field from the JSON key data or the alternate key id, and always writes it
     * back under data.
     */
    @SerializedName(alternate = "id", value = "data")
    private String data;

    private String order_money;
    private String order_sn;



    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
