/*
 * Wraps a single list of RcmdItemBean entries, held by reference and null until set or filled by
 * parsing.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.RcmdItemBean;

import java.util.List;

public class RcmdBean {


    private List<RcmdItemBean> list;

    public List<RcmdItemBean> getList() {
        return list;
    }

    public void setList(List<RcmdItemBean> list) {
        this.list = list;
    }
}
