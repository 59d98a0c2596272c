/*
 * Holds a paged list of followed-live items and declares one GET request, named liveFollowed, that
 * calls the liveConcernList action with the caller's query and BASE_QUERY.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.item.LiveFollowListItemsBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel
@ServerModel(baseUrl = "http://api.example/", load = {
        @ServerRequest(action = "interface?action=liveConcernList&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", name = "liveFollowed", method = ServerRequest.RequestMethod.Get)
})
public class LiveFollowedModel extends BaseModel {

    // Typed String, unlike the int currentPage in LiveDetailModel, so code doing page arithmetic
    // must parse it first.
    private String currentPage;
    private int pageCount;
    private List<LiveFollowListItemsBean> list;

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

    public List<LiveFollowListItemsBean> getList() {
        return list;
    }

    public void setList(List<LiveFollowListItemsBean> list) {
        this.list = list;
    }


}
