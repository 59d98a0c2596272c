/*
 * Describes one goods line of a sub-order as listed by SubOrdersBean: image, name, quantity, total
 * money, spec text, tags and id, all read-only strings.
 */
package com.sellero.shop.rpc.bean.item.entity;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class SubOrderItemBean {

    private String good_img;
    private String good_name;
    /**
     * Quantity and total money are text, so any numeric use must parse them first.
     */
    private String good_quantity;
    private String good_total_money;
    private String spec_des;
    private String stags;
    private String good_id;

    public String getGood_img() {
        return good_img;
    }

    public String getGood_name() {
        return good_name;
    }

    public String getGood_quantity() {
        return good_quantity;
    }

    public String getGood_total_money() {
        return good_total_money;
    }

    public String getSpec_des() {
        return spec_des;
    }

    public String getStags() {
        return stags;
    }

    public String getGood_id() {
        return good_id;
    }
}
