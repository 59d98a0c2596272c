/*
 * Holds the search_recommend list, typed with the LocalCacheGoodsDbModel_ class from the db bean
 * package, so items parsed here share that class's type.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.db.bean.LocalCacheGoodsDbModel_;

import java.util.List;

public class SearchBean {

    private List<LocalCacheGoodsDbModel_> search_recommend;

    public List<LocalCacheGoodsDbModel_> getSearch_recommend() {
        return search_recommend;
    }

    public void setSearch_recommend(List<LocalCacheGoodsDbModel_> search_recommend) {
        this.search_recommend = search_recommend;
    }
}
