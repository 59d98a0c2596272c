/*
 * Welcome-settings model holding a single data bean, whose annotations give the server base URL
 * and a GET load request named "cashier_welcome" with ConstantConfig.BASE_QUERY appended to its
 * query.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.CashierCenterWelcomeBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "https://preapi.shop.example/",
        load = @ServerRequest(action = "ylmgpoints/getsetting?&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get,
                name = "cashier_welcome"))
public class CashierCenterWelcomeModel  extends BaseModel{
    /**
     * Filled from the JSON key "data" when a response is parsed into CashierCenterWelcomeModel_,
     * and null until then.
     */
    private CashierCenterWelcomeBean data;

    public CashierCenterWelcomeBean getData() {
        return data;
    }

    public void setData(CashierCenterWelcomeBean data) {
        this.data = data;
    }

    public static class DataBean {



    }
}
