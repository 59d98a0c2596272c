/*
 * Wraps the server's reply for the user's group chats through one GET request, imchat_my_group,
 * which inserts the caller's query and appends the shared base query. Unlike the contact-list
 * model, data here is a single bean, not a list.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.IMChatGetMyGroupBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://preapi.shop.example/", load = @ServerRequest(action = "interfaceChat?action=get_my_group_chat&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", name = "imchat_my_group", method = ServerRequest.RequestMethod.Get))
public class IMChatGetMyGroupModel extends BaseModel {

	/**
	 * Null until a response is parsed, and stays null if the response has no data object.
	 */
	private IMChatGetMyGroupBean data;

	public IMChatGetMyGroupBean getData() {
		return data;
	}

	public void setData(IMChatGetMyGroupBean data) {
		this.data = data;
	}
}
