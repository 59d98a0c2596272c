/*
 * Holds the video item that a share action refers to.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.YlListVideoItemBean;

public class YlShareBean {
    private YlListVideoItemBean videoInfo;

    public YlListVideoItemBean getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(YlListVideoItemBean videoInfo) {
        this.videoInfo = videoInfo;
    }
}
