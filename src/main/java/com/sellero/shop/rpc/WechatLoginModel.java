/*
 * Holds a login reply made of a first-login flag, a coupon count, a user record and an authuser
 * value. It declares two GET loads, wxlogin and signUp, that insert the query text straight into
 * the action URL after the action name.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.UserLoginBean_;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(baseUrl = "http://api.shop.example/",
		load = {
                @com.ixrilix.declex.api.server.ServerRequest(action = "interface?action=android_wx&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", name = "wxlogin", method = ServerRequest.RequestMethod.Get),
				@com.ixrilix.declex.api.server.ServerRequest(action = "interface?action=signUp&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", name = "signUp", method = ServerRequest.RequestMethod.Get),
		}
)
public class WechatLoginModel extends BaseModel {
	
	private String isFirstLogin;

	private String couponNums;

	// Typed as the underscore bean class, so the nested user object in a reply is parsed into that
	// class rather than the plain bean.
	private UserLoginBean_ user;

    private String authuser;

	public String getIsFirstLogin() {
		return isFirstLogin;
	}

	public void setIsFirstLogin(String isFirstLogin) {
		this.isFirstLogin = isFirstLogin;
	}

	public String getCouponNums() {
		return couponNums;
	}

	public void setCouponNums(String couponNums) {
		this.couponNums = couponNums;
	}

	public UserLoginBean_ getUser() {
		return user;
	}

	public void setUser(UserLoginBean_ user) {
		this.user = user;
	}

    public String getAuthuser() {
        return authuser;
    }

    public void setAuthuser(String authuser) {
        this.authuser = authuser;
    }
}
