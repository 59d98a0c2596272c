/*
 * Holds one RcmdBean payload. Its annotations mark it for local model use and for a GET load named
 * "rcmd", whose query text is filled in at call time.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.RcmdBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://preapi.shop.example/", load = @ServerRequest(action = "user/rcmd?{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
        method = ServerRequest.RequestMethod.Get,
        name = "rcmd"))
public class RcmdModel extends BaseModel {
    private RcmdBean data;

    public RcmdBean getData() {
        return data;
    }

    public void setData(RcmdBean data) {
        this.data = data;
    }
}
