/*
 * Holds a page of goods results: paging counters, a list of goods beans and a banner image string,
 * each exposed through getters and setters. The annotations declare two GET requests, classify and
 * all, which share the base URL and query template. classify calls action=classify, and all calls
 * action=good_list.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel
@ServerModel(baseUrl = "http://preapi.shop.example/", load = {
        @ServerRequest(name = "classify", method = ServerRequest.RequestMethod.Get
                , action = "interface?action=classify&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}"),

        @ServerRequest(name = "all", method = ServerRequest.RequestMethod.Get
                , action = "interface?action=good_list&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}")
})
public class ClassifyModel extends BaseModel {
    // These three are package-private, unlike bannerImg, so code in com.sellero.shop.rpc can read
    // them directly. A newly constructed instance starts at page 1 of 2 with 20 rows.
    int currentPage = 1;
    int pageCount = 2;
    int currentRows = 20;
    // Stays null until set, or until Gson finds a list key in the response.
    List<HomeGoodsItemsBean> list;
    private String bannerImg;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getCurrentRows() {
        return currentRows;
    }

    public void setCurrentRows(int currentRows) {
        this.currentRows = currentRows;
    }

    public List<HomeGoodsItemsBean> getList() {
        return list;
    }

    public void setList(List<HomeGoodsItemsBean> list) {
        this.list = list;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }
}
