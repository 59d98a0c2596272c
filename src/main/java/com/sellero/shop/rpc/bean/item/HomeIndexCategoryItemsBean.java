/*
 * Home-page category with an image, name, parent and category ids, a title and a nested list of
 * entries, parsed by Gson.
 */
package com.sellero.shop.rpc.bean.item;

import com.sellero.shop.rpc.bean.item.entity.HomeIndexCategoryItemListBean;
import java.io.Serializable;
import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HomeIndexCategoryItemsBean implements Serializable {

    private String img;
    private String name;
    /**
     * Serializing this bean also serializes this list, so each element must be Serializable too;
     * the list is null when the JSON has no such key.
     */
    private List<HomeIndexCategoryItemListBean> list;
    private String p_id;
    private String cat_id;
    private String title;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public List<HomeIndexCategoryItemListBean> getList() {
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
