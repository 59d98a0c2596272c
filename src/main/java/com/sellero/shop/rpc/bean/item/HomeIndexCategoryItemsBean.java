package com.sellero.shop.rpc.bean.item;

import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HomeIndexCategoryItemsBean {

    private String img;
    private String name;
    private List<HomeIndexCategoryItemsBean> list;
    private String p_id;
    private String cat_id;
    private String title;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public List<HomeIndexCategoryItemsBean> getList() {
        return list;
    }

    public String getP_id() {
        return p_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getTitle() {
        return title;
    }
}
