/*
 * Declares a server model whose load request, named "allpoint", is a GET to the fund/rate action
 * with the query in the accesstoken parameter, and holds the parsed AllPointBean.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.AllPointBean;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@ServerModel(baseUrl = "http://preapi.example/",
        load = @ServerRequest(name = "allpoint",
                action = "fund/rate?accesstoken={query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get))
public class AllPointModel extends BaseModel{

    /**
     * Null until it is assigned through setData or by deserialization.
     */
    AllPointBean data;

    public AllPointBean getData() {
        return data;
    }

    public void setData(AllPointBean data) {
        this.data = data;
    }
}
