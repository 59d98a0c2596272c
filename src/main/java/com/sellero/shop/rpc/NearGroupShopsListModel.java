/*
 * Wraps a nearby group-shops response in one NearGroupShopsBean data field. The annotations
 * declare a GET named "groupShopList" to the group API's shops action, inserting the caller's
 * query at {query} and appending ConstantConfig.BASE_QUERY.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.NearGroupShopsBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "http://group-api.example/v1/",
        load = @ServerRequest(
                action = "shops?1=1&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                name = "groupShopList",
                method = ServerRequest.RequestMethod.Get
        )
)
public class NearGroupShopsListModel extends BaseModel {

    private NearGroupShopsBean data;


    public NearGroupShopsBean getData() {
        return data;
    }

    public void setData(NearGroupShopsBean data) {
        this.data = data;
    }
}
