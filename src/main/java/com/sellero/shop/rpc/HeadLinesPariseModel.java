/*
 * Declares a model that is created blank or sent by two form-encoded POST requests built from its
 * own fields. clickPraise sends vid, uid and ticket, and commentPraise sends vid, cid, uid and
 * ticket.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.HeadLinesPariseBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "https://api.store.example/",
        put = {
                @ServerRequest(
                        name = "clickPraise",
                        action = "interface?action=clickPraise&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                        type = ServerRequest.RequestType.Form,
                        method = ServerRequest.RequestMethod.Post,
                        model = "this",
                        fields = {"vid", "uid", "ticket"}
                ),
                @ServerRequest(
                        name = "commentPraise",
                        action = "interface?action=commentPraise&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                        type = ServerRequest.RequestType.Form,
                        method = ServerRequest.RequestMethod.Post,
                        model = "this",
                        fields = {"vid", "cid", "uid", "ticket"}
                )
        }
)
public class HeadLinesPariseModel extends BaseModel {

    private HeadLinesPariseBean list;

    // The put requests' fields lists refer to these fields by name, so renaming one means changing
    // the matching entries in the annotation.
    String vid;
    String uid;
    String ticket;
    String cid;

    public HeadLinesPariseBean getList() {
        return list;
    }

    public void setList(HeadLinesPariseBean list) {
        this.list = list;
    }
}
