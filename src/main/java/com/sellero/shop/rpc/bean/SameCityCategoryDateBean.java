package com.sellero.shop.rpc.bean;

import java.util.List;
/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class SameCityCategoryDateBean {

    private String id;

    private String name;

    private List<SameCityCategoryDateBean> params;


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SameCityCategoryDateBean> getParams() {
        return params;
    }
}
