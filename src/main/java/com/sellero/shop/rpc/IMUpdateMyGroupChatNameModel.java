/*
 * Declares a plain model of four string fields whose @ServerModel annotation describes a form POST
 * named update_my_group_chat_name, sending chat_id, chat_nickname, ticket and uid to an
 * interfaceChat action with a query suffix taken from a constant.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@ServerModel(
    baseUrl = "https://api.shop.example/",
    put = @ServerRequest(
        type = ServerRequest.RequestType.Form,
        method = ServerRequest.RequestMethod.Post,
        model = "this",
        name = "update_my_group_chat_name",
        fields = { "chat_id", "chat_nickname", "ticket", "uid" },
        action = "interfaceChat?action=update_my_chat_name&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}"
    )
)
@UseModel
public class IMUpdateMyGroupChatNameModel extends BaseModel{
    String chat_nickname;//群昵称
    String chat_id;//群id
    String uid;//用户id
    String ticket;//用户鉴权
}
