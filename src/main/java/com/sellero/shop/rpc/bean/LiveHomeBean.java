/*
 * Holds the sections of a live-streaming home page: banner items, a list of live entries, notice
 * items and one live_manage object. Unlike HomeNewBean, which keeps a single banner object, banner
 * here is a list of HomeBannerItemsBean, while notice reuses the same HomeNoticeItemBean type as
 * HomeNewBean.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.HomeBannerItemsBean;
import com.sellero.shop.rpc.bean.item.HomeNoticeItemBean;
import com.sellero.shop.rpc.bean.item.LiveHomeListItemsBean;
import com.sellero.shop.rpc.bean.item.LiveManageBean;

import java.util.List;

public class LiveHomeBean {
    private List<HomeBannerItemsBean> banner;
    private List<LiveHomeListItemsBean> list;
    private List<HomeNoticeItemBean> notice;
    /**
     * A single object rather than a list; it is null until setLive_manage is called.
     */
    private LiveManageBean live_manage;

    public List<HomeBannerItemsBean> getBanner() {
        return banner;
    }

    public void setBanner(List<HomeBannerItemsBean> banner) {
        this.banner = banner;
    }

    public List<LiveHomeListItemsBean> getList() {
        return list;
    }

    public void setList(List<LiveHomeListItemsBean> list) {
        this.list = list;
    }

    public List<HomeNoticeItemBean> getNotice() {
        return notice;
    }

    public void setNotice(List<HomeNoticeItemBean> notice) {
        this.notice = notice;
    }

    public LiveManageBean getLive_manage() {
        return live_manage;
    }

    public void setLive_manage(LiveManageBean live_manage) {
        this.live_manage = live_manage;
    }
}
