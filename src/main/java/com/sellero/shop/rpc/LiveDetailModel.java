/*
 * Describes the live detail reply and the two annotated GET requests, liveAnchor and
 * liveAnchorList, that fetch it, with plain getters and setters over the fields. LiveDetailModel_
 * extends it, builds the request URLs and fills these fields from the JSON reply with Gson.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.LiveDetailAnchorBean;
import com.sellero.shop.rpc.bean.LiveDetailBean;
import com.sellero.shop.rpc.bean.LiveDetailListBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel
@ServerModel(baseUrl = "http://api.example/", load = {
        @ServerRequest(action = "interface?action=liveAnchor&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", name = "liveAnchor", method = ServerRequest.RequestMethod.Get),
        @ServerRequest(action = "interface?action=liveAnchorList&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", name = "liveAnchorList", method = ServerRequest.RequestMethod.Get)
})
public class LiveDetailModel extends BaseModel {

    // The Gson built in LiveDetailModel_ sets no naming policy, so these field names must equal
    // the reply's JSON keys.
    private LiveDetailAnchorBean anchor;
    private LiveDetailBean live;
    private int currentPage;
    private int pageCount;
    private List<LiveDetailListBean> list;

    public LiveDetailAnchorBean getAnchor() {
        return anchor;
    }

    public void setAnchor(LiveDetailAnchorBean anchor) {
        this.anchor = anchor;
    }

    public LiveDetailBean getLive() {
        return live;
    }

    public void setLive(LiveDetailBean live) {
        this.live = live;
    }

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

    public List<LiveDetailListBean> getList() {
        return list;
    }

    public void setList(List<LiveDetailListBean> list) {
        this.list = list;
    }

}
