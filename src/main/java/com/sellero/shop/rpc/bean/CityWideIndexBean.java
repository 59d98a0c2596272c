package com.sellero.shop.rpc.bean;

import com.sellero.shop.db.bean.LocalCacheShopDbModel_;

import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class CityWideIndexBean {

    private List<LocalCacheShopDbModel_> seller_list;
    private int pageCount;

    public List<LocalCacheShopDbModel_> getSeller_list() {
        return seller_list;
    }

    public int getPageCount() {
        return pageCount;
    }
}
