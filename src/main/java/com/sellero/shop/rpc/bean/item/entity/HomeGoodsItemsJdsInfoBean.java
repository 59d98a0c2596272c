/*
 * Holds one jdsName string behind a plain getter and setter, with no other logic.
 */
package com.sellero.shop.rpc.bean.item.entity;

public class HomeGoodsItemsJdsInfoBean {
    private String jdsName;

    public String getJdsName() {
        return jdsName;
    }

    public void setJdsName(String jdsName) {
        this.jdsName = jdsName;
    }
}
