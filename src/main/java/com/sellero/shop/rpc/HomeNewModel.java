/*
 * Holds the home-screen data as one HomeNewBean under the JSON key home. Its annotations declare a
 * single GET request named home on the base URL, and HomeNewModel_ sends that request with
 * ConstantConfig.BASE_QUERY appended.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.HomeNewBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "http://api.storefront.example/",
        load = {
                @ServerRequest(name = "home",
                        action = "interface?action=newhome&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Get),
        }
)
public class HomeNewModel extends BaseModel{
    private HomeNewBean home;

    public HomeNewBean getHome() {
        return home;
    }

    public void setHome(HomeNewBean home) {
        this.home = home;
    }
}
