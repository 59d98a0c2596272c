/*
 * Declares a model that is either created blank or loaded by one commentList GET request, whose
 * URL template appends the caller's query, fixed client parameters and the base query constant;
 * the reply maps onto the list field.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.HeadLinesCommentListBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://api.store.example/",
        load = {
                @ServerRequest(name = "commentList", action = "interface?action=commentList&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get)
        })
public class HeadLinesCommentListModel extends BaseModel {

    private HeadLinesCommentListBean list;

    public HeadLinesCommentListBean getList() {
        return list;
    }

    public void setList(HeadLinesCommentListBean list) {
        this.list = list;
    }
}
