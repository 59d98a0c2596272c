/*
 * Holds one page of live search results as a plain bean: three integer paging values and a list of
 * LiveHomeListItemsBean entries, each reached through a getter/setter pair. The class annotations
 * describe the two GET endpoints that fill it, and SearchLiveModel_ extends it to send those
 * requests and map their JSON onto these fields.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.item.LiveHomeListItemsBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

/**
 * Each action template puts the caller's query text at {query}. The request names "search" and
 * "searchByArea" are the action strings that SearchLiveModel_.getRequest matches on.
 */
@UseModel
@ServerModel(baseUrl = "http://preapi.shop.example/", load = {
        @ServerRequest(action = "interface?action=liveSearch&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "search"),
        @ServerRequest(action = "interface?action=liveAreaSearch&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "searchByArea")
})
public class SearchLiveModel extends BaseModel {
    private int pageCount;
    private int totalpage;
    private int pageofst;
    // Gson maps this from the JSON key "list", since no naming policy is set and keys equal field
    // names.
    private List<LiveHomeListItemsBean> list;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public int getPageofst() {
        return pageofst;
    }

    public void setPageofst(int pageofst) {
        this.pageofst = pageofst;
    }

    public List<LiveHomeListItemsBean> getList() {
        return list;
    }

    public void setList(List<LiveHomeListItemsBean> list) {
        this.list = list;
    }
}
