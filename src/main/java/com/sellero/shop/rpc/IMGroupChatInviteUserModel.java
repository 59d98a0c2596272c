/*
 * Declares, through its annotations, a form POST named group_chat_invite_user that sends chat_id,
 * ticket, uid and object_id; IMGroupChatInviteUserModel_ extends this class and sends those four
 * fields by default.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://api.shop.example/",
             put = @ServerRequest(action = "interfaceChat?action=invite_user&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", name = "group_chat_invite_user",method = ServerRequest.RequestMethod.Post, model = "this", type = ServerRequest.RequestType.Form, fields = {"chat_id", "ticket", "uid", "object_id"}))
public class IMGroupChatInviteUserModel extends BaseModel {
      String uid;
      String ticket;
      String object_id; 
      String chat_id;
}
