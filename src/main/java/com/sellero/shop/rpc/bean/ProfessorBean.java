/*
 * Holds one payload made of a num string and three lists: banner_list entries, jds_list entries
 * and goods_list items. Each getter returns the exact list reference that was set or parsed in,
 * and returns null until then.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;

import java.util.List;

public class ProfessorBean {

    /**
     * num is a String, so code that needs a number must parse it and handle null or non-numeric
     * text itself.
     */
    private String num;
    private List<BannerProfessorListBean> banner_list;
    private List<JdsListBean> jds_list;
    private List<HomeGoodsItemsBean> goods_list;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<BannerProfessorListBean> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(List<BannerProfessorListBean> banner_list) {
        this.banner_list = banner_list;
    }

    public List<JdsListBean> getJds_list() {
        return jds_list;
    }

    public void setJds_list(List<JdsListBean> jds_list) {
        this.jds_list = jds_list;
    }

    public List<HomeGoodsItemsBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<HomeGoodsItemsBean> goods_list) {
        this.goods_list = goods_list;
    }
}
