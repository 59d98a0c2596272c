/*
 * Declares the collect-money response model: annotations set an https base and a GET load named
 * cashier_center_collect_money that places the caller's query in the action path, and its data
 * field holds a YlhCashierAuthBean.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.YlhCashierAuthBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import lombok.Getter;
import lombok.Setter;

@Setter @Getter
@UseModel
@ServerModel(
        baseUrl = "https://api.shop.example/",
        load = @ServerRequest(
                action = "ylmgpoints/collectMoney?{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get,
                name = "cashier_center_collect_money"
        )
)
public class CashierCenterCollectMoneyModel extends BaseModel {
    private YlhCashierAuthBean data;
}
