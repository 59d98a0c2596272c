/*
 * Declares the server model for the wlExpress lookup. The @ServerModel annotation describes a GET
 * named "orderWL" whose action template fills in {query}, the uid and ticket from
 * GlobalConfig.user, and ConstantConfig.BASE_QUERY. Gson maps the response's data key into one
 * OrderWLBean.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.OrderWLBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@ServerModel(
    baseUrl = "http://preapi.shop.example/",
    load = @ServerRequest(
        action = "interface?action=wlExpress&{query}&uid={com.sellero.shop.GlobalConfig.user.getUid()}&ticket={com.sellero.shop.GlobalConfig.user.getTicket()}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
        method = ServerRequest.RequestMethod.Get,
        name = "orderWL"
    )
)
@UseModel
public class OrderWLModel extends BaseModel {


    private OrderWLBean data;

    public OrderWLBean getData() {
        return data;
    }

    public void setData(OrderWLBean data) {
        this.data = data;
    }

}
