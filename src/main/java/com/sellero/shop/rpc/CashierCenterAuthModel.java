/*
 * Holds one YlhCashierAuthBean in the field data. Its annotations declare two GET requests,
 * cashier_auth and cashier_center_collect_money, each putting the caller's query after its action
 * path.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.YlhCashierAuthBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "https://preapi.shop.example/"
        , load = {
                @ServerRequest(name = "cashier_auth", action = "ylhApi/yLhSellerLogin?{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get)
                ,@ServerRequest(name = "cashier_center_collect_money", action = "ylmgpoints/collectMoney?{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get)
        }
)
public class CashierCenterAuthModel extends BaseModel {

    // Gson maps this field to the JSON key "data", since the subclass builders set no naming
    // policy.
    private YlhCashierAuthBean data;


    public YlhCashierAuthBean getData() {
        return data;
    }

    public void setData(YlhCashierAuthBean data) {
        this.data = data;
    }


}
