/*
 * Holds one page of search results from the server's search response: the item list, a total page
 * count and a page offset. Gson fills each field from the JSON key of the same name. The
 * annotations declare a GET request named search with the caller's query spliced into the action.
 * SearchResultModel_ runs that request and does the JSON mapping.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel
@ServerModel(baseUrl = "http://api.shop.example/",
        load = @ServerRequest(name = "search",
                action = "interface?action=search&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get))
public class SearchResultModel extends BaseModel{

    private int totalpage;
    private int pageofst;
    /**
     * Stays null when the response has no "list" key, so callers must check it before iterating.
     */
    private List<HomeGoodsItemsBean> list;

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

    public List<HomeGoodsItemsBean> getList() {
        return list;
    }

    public void setList(List<HomeGoodsItemsBean> list) {
        this.list = list;
    }

}
