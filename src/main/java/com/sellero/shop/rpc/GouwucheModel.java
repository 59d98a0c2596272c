/*
 * Wraps one GouwucheBean, stored in the field named list, as the payload of a GET named
 * "shoppingcart". The caller's query fills {query} right after "cart?", so unlike the cart-add
 * model no action parameter is fixed in the path.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.bean.GouwucheBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://preapi.shop.example/",
        load = @ServerRequest(
                action = "cart?{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method= ServerRequest.RequestMethod.Get,
                name = "shoppingcart"))
public class GouwucheModel extends BaseModel {
    private GouwucheBean list;

    public GouwucheBean getList() {
        return list;
    }

    public void setList(GouwucheBean list) {
        this.list = list;
    }
}
