/*
 * Holds the two values read back from the cart-add request, a count and an id, as plain
 * properties. The annotations mark it usable as a local model and loadable through a GET named
 * "goodsdetailcartaddmp", whose {query} placeholder takes the caller's query, followed by fixed
 * client parameters and a shared base query.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://preapi.shop.example/",
        load = @ServerRequest(
                name="goodsdetailcartaddmp",
                action = "cart?action=cartaddtmp&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method= ServerRequest.RequestMethod.Get))
public class GoodsDetailCartAddmpModel extends BaseModel {
    private int cart_nums;
    private String cart_id;

    public int getCart_nums() {
        return cart_nums;
    }

    public void setCart_nums(int cart_nums) {
        this.cart_nums = cart_nums;
    }

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }
}
