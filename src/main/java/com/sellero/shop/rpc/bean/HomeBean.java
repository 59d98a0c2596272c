/*
 * Holds the home page data: banner and activity blocks, categories, notices, frames, goods and
 * supply collections, icon backgrounds, a guide and the jds list. Some types are reused across
 * blocks: h618 and doubleDecember are both HomeActivityItemsBean, and bestgoods_collect and
 * brand_activity are both HomeBestGoodsBean. Code written for one member of such a pair accepts
 * the other. Only banner, categoryList and notice have setters. Those three can be replaced after
 * parsing, and the rest stay as read.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.HomeJdsItemBean;
import com.sellero.shop.rpc.bean.item.HomeGuideItemBean;
import com.sellero.shop.rpc.bean.item.HomeActivityItemsBean;
import com.sellero.shop.rpc.bean.item.HomeBannerItemsBean;
import com.sellero.shop.rpc.bean.item.HomeNoticeItemBean;
import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HomeBean {

    private HomeActivityItemsBean h618;
    /**
     * banner is a single HomeBannerBean, while xbanner is a list of HomeBannerItemsBean; the two
     * are separate types.
     */
    private HomeBannerBean banner;
    private List<HomeBannerItemsBean> xbanner;
    private HomeActivityItemsBean doubleDecember;
    private List<HomeCategoryBean> categoryList;
    private List<HomeNoticeItemBean> notice;
    private List<HomeFrameBean> frame;
    private HomeBestGoodsBean bestgoods_collect;
    private HomeSupplyBean supply_collect;
    private HomeBestGoodsBean brand_activity;
    private List<HomeBean.IconBackgroundBean> iconBackground;

    private HomeGuideItemBean guide;

    private List<HomeJdsItemBean> jds;

    public HomeActivityItemsBean getH618() {
        return h618;
    }

    public HomeBannerBean getBanner() {
        return banner;
    }

    /**
     * Replaces the parsed banner; passing null makes getBanner return null afterwards.
     */
    public void setBanner(HomeBannerBean banner) {
        this.banner = banner;
    }

    public List<HomeBannerItemsBean> getXbanner() {
        return xbanner;
    }

    public HomeActivityItemsBean getDoubleDecember() {
        return doubleDecember;
    }

    public List<HomeCategoryBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<HomeCategoryBean> categoryList) {
        this.categoryList = categoryList;
    }

    public List<HomeNoticeItemBean> getNotice() {
        return notice;
    }

    public void setNotice(List<HomeNoticeItemBean> notice) {
        this.notice = notice;
    }

    public List<HomeFrameBean> getFrame() {
        return frame;
    }

    public HomeBestGoodsBean getBestgoods_collect() {
        return bestgoods_collect;
    }

    public HomeSupplyBean getSupply_collect() {
        return supply_collect;
    }

    public HomeBestGoodsBean getBrand_activity() {
        return brand_activity;
    }

    public List<HomeBean.IconBackgroundBean> getIconBackground() {
        return iconBackground;
    }

    public HomeGuideItemBean getGuide() {
        return guide;
    }

    public List<HomeJdsItemBean> getJds() {
        return jds;
    }

    /**
     * One iconBackground entry: a subtitle paired with an imagea string, getters only.
     */
    public static class IconBackgroundBean {

        private String subtitle;

        private String imagea;

        public String getSubtitle() {
            return subtitle;
        }

        public String getImagea() {
            return imagea;
        }
    }

}
