/*
 * Declares the fields of a group-rename request, which the annotation posts as a form carrying
 * chat_id, chat_name, ticket and uid.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * 修改群名pm
 */

@UseModel
@ServerModel(baseUrl="http://preapi.shop.example/", put=@ServerRequest(type = ServerRequest.RequestType.Form, action = "interfaceChat?action=update_group_chat_name&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", name = "update_group_name", model = "this", method = ServerRequest.RequestMethod.Post, fields = {"chat_id", "chat_name", "ticket", "uid"}))
public class IMUpdateGroupNameModel extends BaseModel{
	// These names must match the strings in the annotation's fields list, since those strings
	// select what is sent.
	String chat_id;
	String chat_name;
	String ticket;
	String uid;
}
