/*
 * Holds the data bean returned by the apply-list-count chat request. Its ServerModel annotation
 * names the load request imchat_apply_list_count and gives a GET URL template that splices the
 * caller's query and ConstantConfig.BASE_QUERY into the braces.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.IMChatApplyListCountBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "http://preapi.example/",
        load = @ServerRequest(
                name = "imchat_apply_list_count",
                action = "interfaceChat?action=apply_list_count&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get
        )
)
public class IMChatApplyListCountModel extends BaseModel {

    private IMChatApplyListCountBean data;

    public IMChatApplyListCountBean getData() {
        return data;
    }

    public void setData(IMChatApplyListCountBean data) {
        this.data = data;
    }

}
