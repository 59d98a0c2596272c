/*
 * Holds one share bean that is filled from the server's ylShare action by a GET request. The
 * caller's query string replaces {query} in the action, and the client parameters and
 * ConstantConfig.BASE_QUERY follow it.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.YlShareBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "http://preapi.shop.example/", load = {
        @ServerRequest(action = "interface?action=ylShare&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",name = "ylShare", method = ServerRequest.RequestMethod.Get)
})

public class YlShareModel extends BaseModel{
    private YlShareBean list;

    public YlShareBean getList() {
        return list;
    }

    public void setList(YlShareBean list) {
        this.list = list;
    }
}
