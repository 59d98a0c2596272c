/*
 * Model for the "isauth" GET request, which the declex annotation sends to
 * ylmgpoints/GetUserPointsInfo with the caller's query in place of {query} and
 * ConstantConfig.BASE_QUERY appended.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.CashierCenterIndexBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * 收银台是否授权model
 */
@UseModel
@ServerModel(
        baseUrl = "https://preapi.shop.example/",
        load = @ServerRequest(
                action = "ylmgpoints/GetUserPointsInfo?{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get,
                name = "isauth"
        )
)
public class CashierCenterIsAuthModel extends BaseModel {
    /**
     * Filled from the response's "data" key, because the generated subclass parses with Gson,
     * which matches JSON keys to field names.
     */
    private CashierCenterIndexBean data;


    public CashierCenterIndexBean getData() {
        return data;
    }

    public void setData(CashierCenterIndexBean data) {
        this.data = data;
    }
}
