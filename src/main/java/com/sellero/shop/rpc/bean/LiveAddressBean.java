package com.sellero.shop.rpc.bean;

import com.sellero.shop.view.menu.MenuItem2;

import java.util.List;

/**
 * One region of the live-stream region menu, with the regions under it.
 */
public class LiveAddressBean implements MenuItem2 {

    private String id;

    private String name;

    private List<LiveAddressBean> params;

    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<LiveAddressBean> getParams() {
        return params;
    }
}
