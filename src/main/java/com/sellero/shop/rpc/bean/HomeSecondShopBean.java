package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.HomeSecondShopItemBean;

import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HomeSecondShopBean {

    private String title;
    private long starttime;
    private long endtime;
    private List<HomeSecondShopItemBean> data;

    public String getTitle() {
        return title;
    }

    public long getStarttime() {
        return starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public List<HomeSecondShopItemBean> getData() {
        return data;
    }
}
