/*
 * Declares the two values, uid and description, that are posted as form fields; the annotation
 * sets the base URL and a POST request named liveSaveDes that reads its fields from this model.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "http://preapi.shop.example/",
        put = @ServerRequest(name = "liveSaveDes",
                action = "interface?action=liveSaveDes&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", type = ServerRequest.RequestType.Form,
                fields = {"uid", "description"}, model = "this", method = ServerRequest.RequestMethod.Post))
public class LivePrepareDescripitonModel extends BaseModel {
    String uid;
    String description;
}
