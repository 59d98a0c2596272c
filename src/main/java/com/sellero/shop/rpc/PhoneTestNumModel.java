/*
 * Describes a model whose one form-encoded POST sends mobile, time, sign and func_type to the
 * verify/smsCode action under the shared base URL.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@ServerModel(
        baseUrl = "http://api.shop.example/",
        put = {
                @ServerRequest(
                        action = "verify/smsCode",
                        method = ServerRequest.RequestMethod.Post,
                        type = ServerRequest.RequestType.Form,
                        model = "this",
                        fields = {"mobile", "time", "sign", "func_type"},
                        name = "test_num"
                )
        }
)
public class PhoneTestNumModel extends BaseModel {

    // Package-private, and named exactly after the form keys they supply.
    String mobile;
    int time;
    String sign;
    String func_type;

}
