/*
 * Declares the four string fields that the @ServerModel put request sends as a form POST named
 * update_group_announcement.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "https://api.shop.example/",
        put = @ServerRequest(
                action = "interfaceChat?action=update_announcement&appver=3.5.06&devicetype=android&platform=android" +
                        "{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                fields = {"chat_id", "ticket", "uid", "announcement"},
                method = ServerRequest.RequestMethod.Post,
                model = "this",
                name = "update_group_announcement",
                type = ServerRequest.RequestType.Form)
)
public class IMUpdateGroupAnnouncementModel extends BaseModel {
    // These names match the annotation's fields entries one for one.
    String announcement;
    String chat_id;
    String ticket;
    String uid;
}
