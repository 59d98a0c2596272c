/*
 * Describes a password-reset request: the annotation declares a form POST named reset, which fills
 * the code parameter from the query and sends the listed fields.
 */
package com.sellero.shop.rpc;

import com.sellero.base.util.DeviceUtils;
import com.sellero.shop.OGGWApplication_;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://api.shop.example/",
        put = @ServerRequest(action = "interface?action=resetPwd&code={query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", fields = {"tel", "password", "DeviceID", "code", "type",}, method = ServerRequest.RequestMethod.Post, model = "this", name = "reset", type = ServerRequest.RequestType.Form))
public class UserResetPasswordModel extends BaseModel {
    String tel;
    String password;
    String type;

    // The device id is read from the application instance each time a model is constructed.
    String DeviceID = DeviceUtils.getDeviceId(OGGWApplication_.getInstance());
}
