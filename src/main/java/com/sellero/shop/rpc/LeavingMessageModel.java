/*
 * Declares a message model whose put request, named "keep", is a form POST built from this
 * instance's business_id, name, moblie, email and content fields. The fields are package-private
 * and have no accessors here, so callers in this package set them directly.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "https://chat.shop.example/",
        put = @ServerRequest(method = ServerRequest.RequestMethod.Post, model = "this", name = "keep", action = "/index/message/keep&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", type = ServerRequest.RequestType.Form, fields = {
                "business_id",
                "name",
                "moblie",
                "email",
                "content"
        })
)
public class LeavingMessageModel extends BaseModel {
    String business_id;
    String content;
    String email;
    String moblie;
    String name;
}
