/*
 * Holds one home-page category: its ids, name and images, plus lists of banners, sub-items,
 * subjects and goods. The accessors store and return values as given. It carries the UseModel
 * annotation, and HomeIndexCategoryBean_ extends it with a Context.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.HomeBannerItemsBean;
import com.sellero.shop.rpc.bean.item.HomeIndexCategoryGoodsBean;
import com.sellero.shop.rpc.bean.item.HomeIndexCategoryItemsBean;
import com.sellero.shop.rpc.bean.item.HomeIndexCategorySubjectBean;
import com.ixrilix.declex.api.model.UseModel;

import java.util.List;

@UseModel
public class HomeIndexCategoryBean {

    /**
     * All ids are Strings, so numeric comparisons need parsing first; nothing here enforces a
     * relation between id, p_id and cat_id.
     */
    private String id;

    private String p_id;
    private String cat_id;
    private String name;
    private String img;
    /**
     * img and img_b are separate Strings; neither is derived from the other.
     */
    private String img_b;

    /**
     * Banner reuses the item type of HomeBannerBean.
     */
    private List<HomeBannerItemsBean> banner;

    /**
     * Each list is null until set, and getters return the stored list itself, not a copy.
     */
    private List<HomeIndexCategoryItemsBean> list;

    private List<HomeIndexCategorySubjectBean> subject;

    private List<HomeIndexCategoryGoodsBean> goods;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg_b() {
        return img_b;
    }

    public void setImg_b(String img_b) {
        this.img_b = img_b;
    }

    public List<HomeBannerItemsBean> getBanner() {
        return banner;
    }

    public void setBanner(List<HomeBannerItemsBean> banner) {
        this.banner = banner;
    }

    public List<HomeIndexCategoryItemsBean> getList() {
        return list;
    }

    public void setList(List<HomeIndexCategoryItemsBean> list) {
        this.list = list;
    }

    public List<HomeIndexCategorySubjectBean> getSubject() {
        return subject;
    }

    public void setSubject(List<HomeIndexCategorySubjectBean> subject) {
        this.subject = subject;
    }

    public List<HomeIndexCategoryGoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<HomeIndexCategoryGoodsBean> goods) {
        this.goods = goods;
    }

}
