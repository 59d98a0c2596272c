/*
 * Wraps a list of CashierCenterDetailItemBean entries under results; it is null until set and
 * returned as stored.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.CashierCenterDetailItemBean;

import java.util.List;

public class CashierCenterDetailResultBean {
    private List<CashierCenterDetailItemBean> results;

    public List<CashierCenterDetailItemBean> getResults() {
        return results;
    }

    public void setResults(List<CashierCenterDetailItemBean> results) {
        this.results = results;
    }
}
