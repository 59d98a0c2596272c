/*
 * Holds the sections of a home page response: a banner, icon categories, frames, a themed activity
 * block, a guide block, a list of jds items and a list of notice items. Each setter stores the
 * given reference and each getter returns it, with no copying, null checks or defaults, so any
 * section is null until it is set.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.HomeActivityItemsBean;
import com.sellero.shop.rpc.bean.item.HomeGuideItemBean;
import com.sellero.shop.rpc.bean.item.HomeJdsItemBean;
import com.sellero.shop.rpc.bean.item.HomeNoticeItemBean;

import java.util.List;

public class HomeNewBean {
    /**
     * A single banner object, unlike LiveHomeBean, which takes its banner as a list of
     * HomeBannerItemsBean.
     */
    private HomeBannerBean banner;
    /**
     * Icon entries are typed as HomeCategoryBean, so each icon is read as a category item; an
     * absent list stays null rather than empty.
     */
    private List<HomeCategoryBean> icon;
    private List<HomeFrameBean> frame;
    /**
     * 618主题活动
     */
    private HomeActivityItemsBean h618;
    /**
     * 导购，爆款
     */
    private HomeGuideItemBean guide;

    /**
     * 缤纷时刻
     */
    private List<HomeJdsItemBean> jds;

    /**
     * 快报图片组
     */
    private List<HomeNoticeItemBean> notice;

    public HomeBannerBean getBanner() {
        return banner;
    }

    public void setBanner(HomeBannerBean banner) {
        this.banner = banner;
    }

    public List<HomeCategoryBean> getIcon() {
        return icon;
    }

    public void setIcon(List<HomeCategoryBean> icon) {
        this.icon = icon;
    }

    public List<HomeFrameBean> getFrame() {
        return frame;
    }

    public void setFrame(List<HomeFrameBean> frame) {
        this.frame = frame;
    }

    public HomeActivityItemsBean getH618() {
        return h618;
    }

    public void setH618(HomeActivityItemsBean h618) {
        this.h618 = h618;
    }

    public HomeGuideItemBean getGuide() {
        return guide;
    }

    public void setGuide(HomeGuideItemBean guide) {
        this.guide = guide;
    }

    public List<HomeJdsItemBean> getJds() {
        return jds;
    }

    public void setJds(List<HomeJdsItemBean> jds) {
        this.jds = jds;
    }

    public List<HomeNoticeItemBean> getNotice() {
        return notice;
    }

    public void setNotice(List<HomeNoticeItemBean> notice) {
        this.notice = notice;
    }
}
