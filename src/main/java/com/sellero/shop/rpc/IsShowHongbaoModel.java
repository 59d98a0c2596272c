/*
 * Declares a server model whose load request sends a GET to the is_invited action with the
 * caller's query spliced into it, and whose JSON reply fills the private data field.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.IsShowHongbaoBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "http://preapi.shop.example/",
        load = @ServerRequest(
                name = "isshowhongbao",
                method = ServerRequest.RequestMethod.Get,
                action = "interface?action=is_invited&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}"
        )
)
public class IsShowHongbaoModel extends BaseModel {

    /**
     * Private, so only the accessors and Gson's reflective access reach it.
     */
    private IsShowHongbaoBean data;

    public IsShowHongbaoBean getData() {
        return data;
    }

    public void setData(IsShowHongbaoBean data) {
        this.data = data;
    }
}
