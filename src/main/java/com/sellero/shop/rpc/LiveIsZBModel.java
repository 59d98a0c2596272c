/*
 * Holds the result of the "isZB" load: an integer is_zb and a UserLoginBean_ user, each with a
 * getter and setter. The annotations declare one GET request whose action embeds the uid from
 * GlobalConfig.user and BASE_QUERY.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.UserLoginBean_;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://api.example/",
	load = @ServerRequest(action = "interface?action=liveIsZb&uid={com.sellero.shop.GlobalConfig.user.getUid()}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
			method = ServerRequest.RequestMethod.Get, name = "isZB")
)

public class LiveIsZBModel extends BaseModel {
	public int getIs_zb() {
		return is_zb;
	}

	public void setIs_zb(int is_zb) {
		this.is_zb = is_zb;
	}

	private int is_zb;

	public UserLoginBean_ getUser() {
		return user;
	}

	public void setUser(UserLoginBean_ user) {
		this.user = user;
	}

	private UserLoginBean_ user;
}
