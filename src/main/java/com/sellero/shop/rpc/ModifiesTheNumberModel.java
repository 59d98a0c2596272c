/*
 * Declares a model that adds no fields to BaseModel. The annotations mark it for local use and
 * describe a GET load request named "number" on the cart action, whose query placeholder is filled
 * in at call time.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "http://api.shopservice.example/",
        load = @ServerRequest(
                method = ServerRequest.RequestMethod.Get,
                action = "cart?{query}&appver=3.5.06&devicetype=android&platform=android" + "{com" + ".bwsc.shop" + ".ConstantConfig.BASE_QUERY}",
                name = "number"))
public class ModifiesTheNumberModel extends BaseModel {

}
