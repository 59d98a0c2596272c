/*
 * Declares a GET load request named deletecart on the cart action, with the caller's query placed
 * in the URL. The class adds no fields of its own.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@ServerModel(baseUrl = "http://api.shop.example/", load = @ServerRequest(
        name = "deletecart",
        action = "cart?{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
        method = ServerRequest.RequestMethod.Get))
@UseModel
public class DeleteBeanModel extends BaseModel{
}
