/*
 * Holds one page of home-screen goods items with its page counters, and declares four named GET
 * requests that fill it. homerecommend and bktj put the query after page=, while goodslist and
 * secondTag insert the query text as it stands. Callers therefore pass either a bare page number
 * or ready-made parameters, depending on the request name.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

/**
 * Each request's name is the action name passed when loading, {query} is replaced by the caller's
 * query, and ConstantConfig.BASE_QUERY is appended to every URL.
 */
@ServerModel(
        baseUrl = "http://preapi.example/",
        load = {
                @ServerRequest(method = ServerRequest.RequestMethod.Get,
                        name = "homerecommend",
                        action = "interface?action=homerecommend&page={query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}"),
                @ServerRequest(method = ServerRequest.RequestMethod.Get,
                        name = "goodslist",
                        action = "interface?action=n_goodslist&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}"),
                @ServerRequest(method = ServerRequest.RequestMethod.Get,
                        name = "bktj",
                        action = "interface?action=home_newbktj&&page={query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}"),
                @ServerRequest(method = ServerRequest.RequestMethod.Get,
                        name = "secondTag",
                        action = "interface?action=second_tag&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}"),
        })
@UseModel
public class HomePagingModel extends BaseModel {
    // Items of the loaded page; null until set or filled from JSON.
    List<HomeGoodsItemsBean> list;
    // Defaults are page 1, two pages in total and 20 rows per page; nothing here keeps currentPage
    // within pageCount.
    int currentPage=1;
    int pageCount=2;
    int currentRows=20;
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


}
