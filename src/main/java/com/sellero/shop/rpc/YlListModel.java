/*
 * Holds one list bean that is filled from the server's ylList action by a GET request. The
 * caller's query string replaces {query} in that request, and YlListModel_ reads and writes these
 * fields as JSON.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.YlListBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "http://preapi.shop.example/", load = {
        @ServerRequest(action = "interface?action=ylList&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",name = "ylList", method = ServerRequest.RequestMethod.Get)
})

public class YlListModel extends BaseModel {
    private YlListBean list;

    public YlListBean getList() {
        return list;
    }

    public void setList(YlListBean list) {
        this.list = list;
    }
}
