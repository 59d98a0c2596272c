/*
 * Holds an order_sn string and a pay_amount double; pay_amount reads 0.0 until set, and neither
 * setter checks its value.
 */
package com.sellero.shop.rpc.bean;

public class OrderCreateYymgBean {

    private String order_sn;
    private double pay_amount;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public double getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(double pay_amount) {
        this.pay_amount = pay_amount;
    }
}
