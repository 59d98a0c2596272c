package com.sellero.shop.rpc.bean;

import com.sellero.shop.view.menu.MenuItem2;

import java.util.List;

/**
 * One category of the same-city shop menu, with its sub categories.
 */
public class SameCityCategoryDateBean implements MenuItem2 {

    private String id;

    private String name;

    private List<SameCityCategoryDateBean> params;

    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<SameCityCategoryDateBean> getParams() {
        return params;
    }
}
