package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.YlListVideoItemBean;
import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class YlListBean {

    private List<YlListVideoItemBean> videoList;
    private int pageCount;
    private int currentPage;

    public List<YlListVideoItemBean> getVideoList() {
        return videoList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
