/*
 * Describes the group-info request: its annotations declare a form POST named "imchat_group_info"
 * to the group_chat_info action that sends this model's uid, ticket and chat_id fields. The
 * reply's data object is held in data.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.rpc.bean.IMGroupInfoBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://api.shop-server.example/" , 
put = @ServerRequest(
		name = "imchat_group_info", 
		type = ServerRequest.RequestType.Form, 
		method = ServerRequest.RequestMethod.Post, 
		action = "interfaceChat?action=group_chat_info&appver=3.5.06&devicetype=android&platform=android" +
				"{com.sellero.shop.ConstantConfig.BASE_QUERY}",
				model = "this",
				fields = {"uid", "ticket", "chat_id"}
		))
public class IMChatGroupInfoModel extends BaseModel {
	
	private IMGroupInfoBean data;
	
	// Read from AppGlobals.currentUser once, when the instance is created, with "" when no user is
	// set; later changes to the user do not update it.
	String uid = AppGlobals.currentUser != null ? AppGlobals.currentUser.getUid() : "";
	String ticket = AppGlobals.currentUser != null ? AppGlobals.currentUser.getTicket() : "";
	String chat_id;
	
	public IMGroupInfoBean getData() {
		return data;
	}

	public void setData(IMGroupInfoBean data) {
		this.data = data;
	}
	
}
