/*
 * Declares a model whose single put request posts the user's uid and ticket as a form and keeps an
 * OpenRedPacketBean in data.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.rpc.bean.OpenRedPacketBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://api.shop.example/",
		put = {
				@ServerRequest(name = "open_red_packet", action = "interface?action=openPacket&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", model = "this", method = ServerRequest.RequestMethod.Post, type = ServerRequest.RequestType.Form, fields = {"uid", "ticket"})
		})
public class OpenPacketModel extends BaseModel {
	String uid;

	String ticket;

	private OpenRedPacketBean data;

	public OpenRedPacketBean getData() {
		return data;
	}

	public void setData(OpenRedPacketBean data) {
		this.data = data;
	}

	// Fills uid and ticket from AppGlobals.currentUser when one exists; with no user, both are
	// empty strings.
	public OpenPacketModel() {
		uid = AppGlobals.currentUser != null ? AppGlobals.currentUser.getUid() : "";
		ticket = AppGlobals.currentUser != null ? AppGlobals.currentUser.getTicket() : "";
	}
}
