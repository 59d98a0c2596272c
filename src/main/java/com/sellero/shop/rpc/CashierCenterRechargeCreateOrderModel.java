/*
 * Model for the "cashier_center_create_order" GET request to ylmgpoints/createChargeOrder. The
 * declex annotation puts the caller's query in place of {query}, adds fixed appver, devicetype and
 * platform parameters, and appends ConstantConfig.BASE_QUERY.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.CashierCenterRechargeCreateOrderBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "https://preapi.shop.example/",
        load = @ServerRequest(
                action = "ylmgpoints/createChargeOrder?{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get,
                name = "cashier_center_create_order"
        )
)
public class CashierCenterRechargeCreateOrderModel extends BaseModel {
    /**
     * Holds the order bean parsed from the response; it stays null until a response is parsed into
     * it.
     */
    private CashierCenterRechargeCreateOrderBean data;


    public CashierCenterRechargeCreateOrderBean getData() {
        return data;
    }

    public void setData(CashierCenterRechargeCreateOrderBean data) {
        this.data = data;
    }
}
