/*
 * Wraps a list of supply items under the single field data, which stays null until setData is
 * called.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.HomeSupplyItemBean;

import java.util.List;

public class HomeSupplyBean {
    private List<HomeSupplyItemBean> data;

    public List<HomeSupplyItemBean> getData() {
        return data;
    }

    public void setData(List<HomeSupplyItemBean> data) {
        this.data = data;
    }
}
