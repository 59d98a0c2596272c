package com.sellero.shop.rpc.bean;

import java.util.List;

/**
 * One platform tab of the home page: its category id, its name and the categories under it.
 */
public class HomeIndexPlatformBean {

    private String c_id;

    private String category_name;

    private List<HomeIndexCategoryBean_> list;

    public String getC_id() {
        return c_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public List<HomeIndexCategoryBean_> getList() {
        return list;
    }
}
