/*
 * Declares a model whose annotations describe one put request, set_pwd. It is a form-encoded POST
 * to interfaceChat with fixed app parameters plus the shared base query, sending the listed fields
 * of this model.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "http://preapi.shop-server.example/",
        put = @ServerRequest(
                name = "set_pwd",
                action = "interfaceChat?" +
                        "action=set_payment_code" +
                        "&appver=3.5.06" +
                        "&devicetype=android" +
                        "&platform=android" +
                        "{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                type = ServerRequest.RequestType.Form,
                method = ServerRequest.RequestMethod.Post,
                fields = { "uid", "ticket","mobile","mobile_code","payment_code" },
                model = "this"))
public class SetPwdModel extends BaseModel {

    // These names become the form keys, and the request's field list selects among them by these
    // exact names.
    String uid, mobile_code, ticket, mobile, payment_code;

}
