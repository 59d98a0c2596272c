/*
 * Describes, through annotations, a GET load request named gethongbao whose action carries a
 * {query} placeholder, and stores the reply's data object.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.ShowHongbaoBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://preapi.shop.example/",
        load = @ServerRequest(
                action = "interface?action=invited_get_points&{query}&appver=3.5.06&devicetype=android&platform=android" +
                        "{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                name = "gethongbao",
                method = ServerRequest.RequestMethod.Get

        )
)
public class GetHongbaoModel extends BaseModel {
    /**
     * Holds the reply's data; this model declares no request fields.
     */
    private ShowHongbaoBean data;

    public ShowHongbaoBean getData() {
        return data;
    }

    public void setData(ShowHongbaoBean data) {
        this.data = data;
    }
}
