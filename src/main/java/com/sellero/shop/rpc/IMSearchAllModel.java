/*
 * Declares, through its annotations, a search sent as a form POST named searchAll with the fields
 * uid, ticket and search_name.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.IMSearchAllBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://api.shop.example/",
             put = @ServerRequest(action = "interfaceChat?action=index_search&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", name = "searchAll",method = ServerRequest.RequestMethod.Post, model = "this", type = ServerRequest.RequestType.Form, fields = {"uid", "ticket", "search_name"}))
public class IMSearchAllModel extends BaseModel {

    String uid;
    String ticket;
    String search_name;

    // Holds an IMSearchAllBean; data is not in the annotation's field list, so it is not one of
    // the request's form fields.
    private IMSearchAllBean data;

    public IMSearchAllBean getData() {
        return data;
    }

    public void setData(IMSearchAllBean data) {
        this.data = data;
    }
}
