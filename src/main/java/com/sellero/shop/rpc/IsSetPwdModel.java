/*
 * Declares a server model whose put request posts uid and ticket as form fields to the
 * is_set_payment action, and whose JSON reply fills data; the request itself is described by the
 * annotation.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.IsSetPwdBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "http://preapi.shop.example/",
        put = @ServerRequest(
                name = "is_set_pwd",
                type = ServerRequest.RequestType.Form,
                method = ServerRequest.RequestMethod.Post,
                action = "interfaceChat?action=is_set_payment&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                fields = {"uid", "ticket"},
                model = "this"
        )
)
public class IsSetPwdModel extends BaseModel {

    // Package-private, so the subclass reads and sets them directly; these are the field names
    // listed for the put request's form body.
    String uid, ticket;

    IsSetPwdBean data;

    public IsSetPwdBean getData() {
        return data;
    }

    public void setData(IsSetPwdBean data) {
        this.data = data;
    }
}
