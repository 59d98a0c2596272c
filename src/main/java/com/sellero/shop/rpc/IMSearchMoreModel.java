/*
 * Declares the paged search-more request and its result. It has five package-private request
 * fields that IMSearchMoreModel_ reads and writes directly, plus private paging fields with
 * accessors. The annotation names the form POST searchMore and its field list, which matches the
 * default list used by IMSearchMoreModel_.getRequest.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.item.IMSearchAllItemBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@ServerModel(
        baseUrl = "http://api.shop.example/",
        put = @ServerRequest(
                action = "interfaceChat?action=more_connection&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                model = "this",
                type = ServerRequest.RequestType.Form,
                method = ServerRequest.RequestMethod.Post,
                name = "searchMore",
                fields = {"uid","ticket","search_name","p","type"}
        )
)
@UseModel
public class IMSearchMoreModel extends BaseModel{
    // Package-private so the subclass in this package can reach them directly.
    String uid;
    String ticket;
    String search_name;
    String type;
    String p;
    // Not in the request list, so they stay out of the form body. JSON read with no action still
    // fills them.
    private int currentPage;
    private int pageCount;
    private String type_des;
    private List<IMSearchAllItemBean> data;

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

    public String getType_des() {
        return type_des;
    }

    public void setType_des(String type_des) {
        this.type_des = type_des;
    }

    // Stays null when the parsed JSON has no data field.
    public List<IMSearchAllItemBean> getData() {
        return data;
    }

    public void setData(List<IMSearchAllItemBean> data) {
        this.data = data;
    }
}
