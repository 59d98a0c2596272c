/*
 * Holds six string fields and carries annotations that name a form POST request "modify_pwd"
 * listing exactly those fields. ModifyModel_ implements that request, sending each field under its
 * own Java name as a form parameter, so renaming a field changes the wire key.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://api.shop.example/",
             put = @ServerRequest(
                         name = "modify_pwd",
                         type = ServerRequest.RequestType.Form,
                         method = ServerRequest.RequestMethod.Post,
                         action = "interfaceChat?action=update_payment_code&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                         model = "this",
                         fields = {
                                 "uid",
                                 "ticket",
                                 "mobile",
                                 "payment_code",
                                 "re_payment_code",
                                 "mobile_code"
                         }
                 )

)
public class ModifyModel  extends BaseModel{

    String uid ;
    String mobile_code;
    String ticket;
    String mobile;
    String re_payment_code ;
    String payment_code;
}
