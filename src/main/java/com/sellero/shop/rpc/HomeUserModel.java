/*
 * Holds the user bean returned by the myself request. The ServerModel annotation gives a GET URL
 * template in which the caller's query and ConstantConfig.BASE_QUERY are spliced in where the
 * braces stand.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.HomeUserBean;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@ServerModel(
        baseUrl = "http://preapi.example/",

        load = @ServerRequest(
                name = "myself",
                action = "interface?action=myself&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get
        )
)
public class HomeUserModel extends BaseModel {
    private HomeUserBean user;

    public HomeUserBean getUser() {
        return user;
    }

    public void setUser(HomeUserBean user) {
        this.user = user;
    }
}
