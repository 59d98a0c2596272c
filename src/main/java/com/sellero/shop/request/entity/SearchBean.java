/*
 * RbBean whose data holds search results, each a goods_name with its goods_id.
 */
package com.sellero.shop.request.entity;

import com.sellero.shop.request.entity.base.RbBean;

import java.util.ArrayList;

public class SearchBean extends RbBean<SearchBean> {

    public ArrayList<SearchItem> data;

    public static class SearchItem {

        public String goods_name;
        public String goods_id;
    }
}
