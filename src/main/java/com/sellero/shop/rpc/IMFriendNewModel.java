/*
 * Holds the request parameters and reply fields for two form POST requests, applyListLately and
 * applyList, declared by the annotation. Each request sends uid, ticket and p taken from this
 * model. The reply fills pageCount, currentPage and the IMFriendNewBean list in data.
 * IMFriendNewModel_ extends this class and turns these declarations into HTTP calls and JSON
 * handling.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.IMFriendNewBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel
@ServerModel(
        baseUrl = "https://preapi.service.example/",
        put = {
                @ServerRequest(
                        method = ServerRequest.RequestMethod.Post,
                        action = "interfaceChat?action=apply_list_lately&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                        model = "this",
                        fields = {"uid", "ticket", "p"},
                        name = "applyListLately",
                        type = ServerRequest.RequestType.Form),

                @ServerRequest(
                        method = ServerRequest.RequestMethod.Post,
                        action = "interfaceChat?action=apply_list&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                        model = "this",
                        fields = {"uid", "ticket", "p"},
                        name = "applyList",
                        type = ServerRequest.RequestType.Form)
        }

)
public class IMFriendNewModel extends BaseModel {

    private int pageCount;
    private int currentPage;

    // p, uid and ticket are package-private so that IMFriendNewModel_ can reach them directly in
    // its accessors and its writeObject and readObject.
    int p;

    String uid;

    String ticket;

    // Filled by Gson from the reply's data key, because Gson matches JSON keys to field names.
    private List<IMFriendNewBean> data;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public List<IMFriendNewBean> getData() {
        return data;
    }

    public void setData(List<IMFriendNewBean> data) {
        this.data = data;
    }
}
