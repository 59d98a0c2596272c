/*
 * Declares a model with no fields of its own. Its single GET request, cashier_auth_out, calls
 * destroyToken with the caller's query followed by fixed device parameters.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "http://preapi.shop.example/"
        , load = @ServerRequest(action = "ylmgpoints/destroyToken?{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "cashier_auth_out")
)
public class CashierCenterAuthOutModel extends BaseModel {
}
