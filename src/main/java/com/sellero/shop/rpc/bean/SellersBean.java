package com.sellero.shop.rpc.bean;

import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class SellersBean {

    private String headimgurl;
    private String store_name;
    private String about;
    private String seller_id;
    private List<ProfessorDetailGoodsBean> goods;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getAbout() {
        return about;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public List<ProfessorDetailGoodsBean> getGoods() {
        return goods;
    }
}
