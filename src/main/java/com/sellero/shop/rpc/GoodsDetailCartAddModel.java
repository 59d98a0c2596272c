/*
 * Holds the two values a cart-add request returns; the subclass GoodsDetailCartAddModel_ builds
 * the GET URL from this annotation, and Gson fills cart_id and cart_nums from JSON keys with the
 * same names.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * A request is built only under the name goodsdetailcartadd; the caller's query string replaces
 * {query} unchanged.
 */
@ServerModel(
        load = @ServerRequest(
                action = "cart?action=cartadd&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get,
                name = "goodsdetailcartadd"
        ),
        baseUrl = "http://api.shop.example/"
)
@UseModel
public class GoodsDetailCartAddModel extends BaseModel{


    private String cart_id;
    private int cart_nums;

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
