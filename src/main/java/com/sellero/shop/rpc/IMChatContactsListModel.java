/*
 * Holds the contact list returned by the chat server. The ServerModel annotation defines two GET
 * requests, imchat_contacts_list and imchat_friends_list, which differ only in the action
 * parameter. Each inserts the caller's query and appends the shared base query. The response's
 * data array is parsed straight into the field.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.IMChatContactsListBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

/*
 * 
 * 包含好友列表
 * */
@UseModel
@ServerModel(baseUrl = "http://preapi.shop.example/", load = {
		@ServerRequest(action = "interfaceChat?action=connection_group&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", name = "imchat_contacts_list", method = ServerRequest.RequestMethod.Get),
		@ServerRequest(action = "interfaceChat?action=friends_group&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", name = "imchat_friends_list", method = ServerRequest.RequestMethod.Get)})
public class IMChatContactsListModel extends BaseModel {
	// Null until a response is parsed, and stays null if the response omits data.
	private List<IMChatContactsListBean> data;

	public List<IMChatContactsListBean> getData() {
		return data;
	}

	public void setData(List<IMChatContactsListBean> data) {
		this.data = data;
	}
}
