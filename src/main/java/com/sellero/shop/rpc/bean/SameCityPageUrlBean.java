/*
 * Wraps one SameCityPageUrlDataBean under a single pageUrl field, which adds one nesting level
 * around that link set.
 */
package com.sellero.shop.rpc.bean;

public class SameCityPageUrlBean {


    private SameCityPageUrlDataBean pageUrl;

    public SameCityPageUrlDataBean getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(SameCityPageUrlDataBean pageUrl) {
        this.pageUrl = pageUrl;
    }
}
