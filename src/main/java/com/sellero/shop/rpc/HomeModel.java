/*
 * Data model for the home payload, holding one HomeBean under the JSON key home. Its annotations
 * mark it for local-model use and declare a GET load named home whose action contains a {query}
 * placeholder.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.HomeBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://api.example/", load = @ServerRequest(name = "home", action = "interface?action=home&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get))
public class HomeModel extends BaseModel {

    private HomeBean home;

    public HomeBean getHome() {
        return home;
    }

    public void setHome(HomeBean home) {
        this.home = home;
    }
}
