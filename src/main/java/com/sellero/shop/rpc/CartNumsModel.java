/*
 * Holds the cart count as text, with annotations marking it as a local model and as a server model
 * loaded through a GET request named cartnums, whose action inserts the caller's query and a base
 * query constant.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "http://api.shop.example/",
        load = @ServerRequest(
                method = ServerRequest.RequestMethod.Get,
                action = "interface?action=cartnums&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                name = "cartnums"
        )
)
public class CartNumsModel extends BaseModel {

    private String cart_nums;

    public String getCart_nums() {
        return cart_nums;
    }

    public void setCart_nums(String cart_nums) {
        this.cart_nums = cart_nums;
    }
}
