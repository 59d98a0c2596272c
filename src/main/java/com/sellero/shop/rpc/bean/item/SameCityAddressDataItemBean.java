package com.sellero.shop.rpc.bean.item;

import com.sellero.shop.view.menu.MenuItem2;

import java.util.List;

/**
 * One entry of the same-city area menu: the search it runs (searchType with id as its value) and
 * the entries under it.
 */
public class SameCityAddressDataItemBean implements MenuItem2 {

    private String id;

    private String name;

    private String searchType;

    private List<SameCityAddressDataItemBean> params;

    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getSearchType() {
        return searchType;
    }

    @Override
    public List<SameCityAddressDataItemBean> getParams() {
        return params;
    }
}
