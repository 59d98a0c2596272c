/*
 * Holds the order-detail reply in data. The annotation declares a GET load named orderDetail whose
 * action carries the caller's query, the current user's uid and ticket, fixed app and platform
 * parameters, and a shared base query.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.OrderDetailBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://preapi.shop.example/", load = @ServerRequest(action = "interface?action=orderDetail&{query}&uid={com.sellero.shop.GlobalConfig.user.getUid()}&ticket={com.sellero.shop.GlobalConfig.user.getTicket()}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "orderDetail"))
public class OrderDetailModel extends BaseModel {
    private OrderDetailBean data;

    public OrderDetailBean getData() {
        return data;
    }

    public void setData(OrderDetailBean data) {
        this.data = data;
    }
}
