/*
 * Holds one page of area-search results: a page count, the current page, and lists of live items,
 * banners and notices, each reached through a plain getter and setter. The annotations describe a
 * GET to the liveAreaSearch endpoint, and LiveNoticeModel_.getRequest builds the same URL with
 * query_str in place of {query}.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.item.HomeBannerItemsBean;
import com.sellero.shop.rpc.bean.item.HomeNoticeItemBean;
import com.sellero.shop.rpc.bean.item.LiveHomeListItemsBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

/**
 * LiveNoticeModel_ checks UseModel before ServerModel, so with this annotation its getModel_ and
 * getModelList_ return empty instances without sending a request.
 */
@UseModel
@ServerModel(
		baseUrl = "http://preapi.example/",
		load = @ServerRequest(
				action = "interface?action=liveAreaSearch&{query}" +
						"&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
				method = ServerRequest.RequestMethod.Get,
				name = "liveAreaSearch"
		)
)
public class LiveNoticeModel extends BaseModel {

    /**
     * Gson fills these by exact field name. pageCount is an int, so a non-numeric value in the
     * reply fails parsing with a JsonParseException, while currentPage is kept as text.
     */
    private int pageCount;
    private String currentPage;
    private List<LiveHomeListItemsBean> list;
    private List<HomeBannerItemsBean> banner;
    private List<HomeNoticeItemBean> notice;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public List<LiveHomeListItemsBean> getList() {
        return list;
    }

    public void setList(List<LiveHomeListItemsBean> list) {
        this.list = list;
    }

    public List<HomeBannerItemsBean> getBanner() {
        return banner;
    }

    public void setBanner(List<HomeBannerItemsBean> banner) {
        this.banner = banner;
    }

    public List<HomeNoticeItemBean> getNotice() {
        return notice;
    }

    public void setNotice(List<HomeNoticeItemBean> notice) {
        this.notice = notice;
    }
}
