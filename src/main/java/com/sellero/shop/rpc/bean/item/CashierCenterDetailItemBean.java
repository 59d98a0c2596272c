package com.sellero.shop.rpc.bean.item;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class CashierCenterDetailItemBean {

    private String orderDetailType;
    private String mobile;
    private String time;
    private String money;
    private String points;

    public String getOrderDetailType() {
        return orderDetailType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }

    public String getPoints() {
        return points;
    }
}
