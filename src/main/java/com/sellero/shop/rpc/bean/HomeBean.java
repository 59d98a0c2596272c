package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.HomeActivityItemsBean;
import com.sellero.shop.rpc.bean.item.HomeBannerItemsBean;
import com.sellero.shop.rpc.bean.item.HomeNoticeItemBean;
import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HomeBean {

    private HomeActivityItemsBean h618;
    private List<HomeBannerItemsBean> banner;
    private List<Object> xbanner;
    private HomeActivityItemsBean doubleDecember;
    private List<HomeCategoryBean> categoryList;
    private List<HomeNoticeItemBean> notice;
    private List<HomeFrameBean> frame;
    private String bestgoods_collect;
    private String supply_collect;
    private String brand_activity;
    private List<HomeBean.IconBackgroundBean> iconBackground;

    private String guide;

    private String jds;

    public HomeActivityItemsBean getH618() {
        return h618;
    }

    public List<HomeBannerItemsBean> getBanner() {
        return banner;
    }

    public void setBanner(List<HomeBannerItemsBean> banner) {
        this.banner = banner;
    }

    public List<Object> getXbanner() {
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

    public String getBestgoods_collect() {
        return bestgoods_collect;
    }

    public String getSupply_collect() {
        return supply_collect;
    }

    public String getBrand_activity() {
        return brand_activity;
    }

    public List<HomeBean.IconBackgroundBean> getIconBackground() {
        return iconBackground;
    }

    public String getGuide() {
        return guide;
    }

    public String getJds() {
        return jds;
    }

    public static class IconBackgroundBean {
    }

}
