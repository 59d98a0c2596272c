/*
 * Carries one page of a paged server reply: the current page, the total page count and the entries
 * on that page. The annotations declare a single GET request named liveHistory whose action places
 * the caller's query between the action parameter and fixed client parameters, followed by a
 * shared base query.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.item.LiveHomeListItemsBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel

@ServerModel(baseUrl = "http://api.store.example/",
        load = {@ServerRequest(
                action = "interface?action=liveHistory&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get,
                name="liveHistory")})

public class LiveHistoryModel extends BaseModel {

    // Page position as the server sends it, kept as text, unlike pageCount.
    private String currentPage;
    private int pageCount;
    private List<LiveHomeListItemsBean> list;

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<LiveHomeListItemsBean> getList() {
        return list;
    }

    public void setList(List<LiveHomeListItemsBean> list) {
        this.list = list;
    }

}
