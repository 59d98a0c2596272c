/*
 * Groups four HomeGuideItemContentBean entries. With Gson's default naming each field reads the
 * JSON key of the same name, and an absent key leaves its field null.
 */
package com.sellero.shop.rpc.bean.item;

import com.sellero.shop.rpc.bean.item.entity.HomeGuideItemContentBean;

public class HomeGuideItemBean {

    /**
     * Every getter returns null until its field is set or parsed, so callers must check each of
     * the four.
     */
    private HomeGuideItemContentBean xsqg;

    private HomeGuideItemContentBean mrxp;

    private HomeGuideItemContentBean yymg;

    private HomeGuideItemContentBean sbjf;

    public HomeGuideItemContentBean getXsqg() {
        return xsqg;
    }

    public void setXsqg(HomeGuideItemContentBean xsqg) {
        this.xsqg = xsqg;
    }

    public HomeGuideItemContentBean getMrxp() {
        return mrxp;
    }

    public void setMrxp(HomeGuideItemContentBean mrxp) {
        this.mrxp = mrxp;
    }

    public HomeGuideItemContentBean getYymg() {
        return yymg;
    }

    public void setYymg(HomeGuideItemContentBean yymg) {
        this.yymg = yymg;
    }

    public HomeGuideItemContentBean getSbjf() {
        return sbjf;
    }

    public void setSbjf(HomeGuideItemContentBean sbjf) {
        this.sbjf = sbjf;
    }
}
