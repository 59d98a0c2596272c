/*
 * Holds uid, ticket and chat_id as package-visible strings. Its annotation declares a put request
 * named exit_group_chat, sent as a form-encoded POST of exactly those three fields with this
 * object as the model, and the class is also marked @UseModel.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@ServerModel(baseUrl = "http://preapi.shop.example/",
        put = @ServerRequest(
                action = "interfaceChat?action=exit_group_chat&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                model = "this",
                method = ServerRequest.RequestMethod.Post,
                type = ServerRequest.RequestType.Form,
                name = "exit_group_chat",
                fields = {"chat_id", "ticket", "uid"}))
@UseModel
public class IMExitGroupChatModel extends BaseModel {
    String uid;
    String ticket;
    String chat_id;
}
