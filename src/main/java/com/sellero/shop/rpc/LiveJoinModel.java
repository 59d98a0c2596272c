/*
 * Carries one LiveJoinBean in data, with a getter and setter. The annotations declare two GET
 * requests on the same base address, "liveJoin" and "liveInfo", whose actions differ only in the
 * action value. Both take the caller's {query} text plus BASE_QUERY.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.LiveJoinBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://api.example/",
		load = {@ServerRequest(action = "interface?action=livejoin&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
				   method = ServerRequest.RequestMethod.Get, name = "liveJoin"),
				@ServerRequest(action = "interface?action=liveinfo&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
						method = ServerRequest.RequestMethod.Get, name = "liveInfo")
		}
)

public class LiveJoinModel extends BaseModel {
    public LiveJoinBean getData() {
        return data;
    }

    public void setData(LiveJoinBean data) {
        this.data = data;
    }

    private LiveJoinBean data;
}
