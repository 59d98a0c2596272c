/*
 * Holds the share reply from a GET to the interface endpoint, with the result in data. ShareModel_
 * builds the URL and maps the JSON reply onto this class.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.ShareBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * {query} in the load action is filled from the action argument in ShareModel_.getRequest.
 */
@UseModel
@ServerModel(
        baseUrl = "http://api.shop.example/",
        load = @ServerRequest(
                action = "interface?action=g_token_url&{query}&type=1&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get,
                name = "share"
        )

)
public class ShareModel extends BaseModel {

    /**
     * Private, yet Gson fills it by reflection from the reply's data key.
     */
    private ShareBean data;

    public ShareBean getData() {
        return data;
    }

    public void setData(ShareBean data) {
        this.data = data;
    }



}
