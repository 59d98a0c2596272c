/*
 * Describes one parent order waiting for payment: its add time, pay method, parent order number,
 * shipping name and address, totals, and the list of SubOrdersBean items. Implementing
 * NoPayOrderBean lets it be handled as that type.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.SubOrdersBean;

import java.util.List;

public class OrderReadyToPayBean implements NoPayOrderBean{

        private String orderAddTime;
        private String payMethod;
        private String parent_order_sn;
        private String ship_address;
        private String ship_name;
        /**
         * Reads 0.0 until set, and nothing checks it against the amounts in sub_orders.
         */
        private double parent_total_money;
        /**
         * Reads 0 until set, and nothing ties it to the size of sub_orders.
         */
        private int parent_total_count;
        /**
         * Stored and returned as the same list object, so a caller that changes the returned list
         * changes this bean.
         */
        private List<SubOrdersBean> sub_orders;

    public String getOrderAddTime() {
        return orderAddTime;
    }

    public void setOrderAddTime(String orderAddTime) {
        this.orderAddTime = orderAddTime;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getParent_order_sn() {
        return parent_order_sn;
    }

    public void setParent_order_sn(String parent_order_sn) {
        this.parent_order_sn = parent_order_sn;
    }

    public String getShip_address() {
        return ship_address;
    }

    public void setShip_address(String ship_address) {
        this.ship_address = ship_address;
    }

    public String getShip_name() {
        return ship_name;
    }

    public void setShip_name(String ship_name) {
        this.ship_name = ship_name;
    }

    public double getParent_total_money() {
        return parent_total_money;
    }

    public void setParent_total_money(double parent_total_money) {
        this.parent_total_money = parent_total_money;
    }

    public int getParent_total_count() {
        return parent_total_count;
    }

    public void setParent_total_count(int parent_total_count) {
        this.parent_total_count = parent_total_count;
    }

    public List<SubOrdersBean> getSub_orders() {
        return sub_orders;
    }

    public void setSub_orders(List<SubOrdersBean> sub_orders) {
        this.sub_orders = sub_orders;
    }
}
