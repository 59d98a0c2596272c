/*
 * Holds the payload of one server reply as a single bean. The annotations declare a GET request
 * named liveHome that calls the liveIndex action with the caller's query and a shared base query.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.LiveHomeBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://api.store.example/",
        load = {@ServerRequest(
                action = "interface?action=liveIndex&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get,
                name="liveHome")})
public class LiveHomeModel extends BaseModel {

    private LiveHomeBean home;

    public LiveHomeBean getHome() {
        return home;
    }

    public void setHome(LiveHomeBean home) {
        this.home = home;
    }

}
