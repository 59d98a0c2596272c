/*
 * Declares a model with no data of its own: its annotations list named GET loads and form POST
 * puts, all relative to one base address. The fields hold the values the put requests send. Only
 * tel and password have accessors; every other field is package-private and is set from inside
 * this package.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * Each entry pairs a request name with an action path that is appended to baseUrl. {query} marks
 * where the caller's query text goes (NewsModel_'s getRequest appends its query at that same
 * spot). Other brace expressions name app members, such as the configured base query or the
 * current user's uid and ticket, whose values are put into the URL. Put entries post this object
 * as a form, and their fields array lists which of the fields below are sent; for example reset
 * sends only tel and password, and loginOut sends only uid and ticket.
 */
@UseModel
@ServerModel(baseUrl = "http://api.shop.example/",
		load = {
				@ServerRequest(name = "smscode", action = "interface?action=getsms&smstype=bind&opertype=bindmobile&mobile={query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),
				@ServerRequest(name = "register", action = "interface?action=getsms&smstype=register&mobile={query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),
				@ServerRequest(name = "find", action = "interface?action=getsms&smstype=find&mobile={query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),//忘记密码
				@ServerRequest(name = "bind", action = "interface?action=bindMobileNo&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),
				@ServerRequest(name = "remind", action = "interface?action=orderRemind&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),//提醒接单
				@ServerRequest(name = "orderReceipt", action = "interface?action=orderReceipt&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),//确认收货
				@ServerRequest(name = "ylhOut", action = "interface?action=ylhOut&uid={query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),
				@ServerRequest(name = "checkMobile", action = "account/checkMobile?tel={query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),//检查手机号
				@ServerRequest(name = "orderDelete", action = "interface?action=orderdel&{query}&uid={com.sellero.shop.GlobalConfig.user.getUid()}&ticket={com.sellero.shop.GlobalConfig.user.getTicket()}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),//删除订单
				@ServerRequest(name = "orderRemind", action = "interface?action=orderRemind&{query}&uid={com.sellero.shop.GlobalConfig.user.getUid()}&ticket={com.sellero.shop.GlobalConfig.user.getTicket()}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),//提醒商家发货
				@ServerRequest(name = "orderReceipt", action = "interface?action=orderReceipt&{query}&uid={com.sellero.shop.GlobalConfig.user.getUid()}&ticket={com.sellero.shop.GlobalConfig.user.getTicket()}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),//确认收货
				@ServerRequest(name = "liveOut", action = "interface?action=livequit&{query}&uid={com.sellero.shop.GlobalConfig.user.getUid()}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),
				@ServerRequest(name = "liveConcern", action = "interface?action=liveConcern&{query}&uid={com.sellero.shop.GlobalConfig.user.getUid()}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),
				@ServerRequest(name = "liveConcernDel", action = "interface?action=liveConcernDel&{query}&uid={com.sellero.shop.GlobalConfig.user.getUid()}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),
				@ServerRequest(name = "liveThumbUp", action = "interface?action=liveThumbUp&{query}&uid={com.sellero.shop.GlobalConfig.user.getUid()}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),
				@ServerRequest(name = "liveThumbDel", action = "interface?action=liveThumbDel&{query}&uid={com.sellero.shop.GlobalConfig.user.getUid()}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),
				@ServerRequest(name = "ylhTel", action = "Ylmgpoints/Changeylhtel?{query}&uid={com.sellero.shop.GlobalConfig.user.getUid()}&ticket={com.sellero.shop.GlobalConfig.user.getTicket()}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),
				@ServerRequest(name = "jfOrder", action = "interface?action=jforder&{query}&uid={com.sellero.shop.GlobalConfig.user.getUid()}&ticket={com.sellero.shop.GlobalConfig.user.getTicket()}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get),
		},
		put = {
				@ServerRequest(name = "reset", action = "account/resetPassword?code={query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", model = "this", method = ServerRequest.RequestMethod.Post, type = ServerRequest.RequestType.Form, fields = {"tel", "password"}),//重置密码
				@ServerRequest(name = "favJds", action = "jds/favjds?1=1&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", model = "this", method = ServerRequest.RequestMethod.Post, type = ServerRequest.RequestType.Form, fields = {"uid", "jdsid", "flag", "ticket"}),
				@ServerRequest(name = "getCoupon", action = "interface?action=get_coupon&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", model = "this", method = ServerRequest.RequestMethod.Post, type = ServerRequest.RequestType.Form, fields = {"uid", "ticket", "cpn_id"}),
				@ServerRequest(name = "loginOut", action = "interface?action=login_out&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", model = "this", method = ServerRequest.RequestMethod.Post, type = ServerRequest.RequestType.Form, fields = {"uid", "ticket"}),//退出登录
				@ServerRequest(name = "updateSex", action = "interface?action=upUsrSex&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", model = "this", method = ServerRequest.RequestMethod.Post, type = ServerRequest.RequestType.Form, fields = {"uid", "ticket", "sex"}),//更新性别
				@ServerRequest(name = "updateBirthday", action = "interface?action=upUsrBirthday&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", model = "this", method = ServerRequest.RequestMethod.Post, type = ServerRequest.RequestType.Form, fields = {"uid", "ticket", "birthday"}),//更新生日
				@ServerRequest(name = "verifySmsCode", action = "verify/smsCode?1=1&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", model = "this", method = ServerRequest.RequestMethod.Post, type = ServerRequest.RequestType.Form, fields = {"mobile", "sign", "time"}),//验证短信验证码
				@ServerRequest(name = "applyFriend", action = "interfaceChat?action=apply_for_friends&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", model = "this", method = ServerRequest.RequestMethod.Post, type = ServerRequest.RequestType.Form, fields = {"uid", "ticket", "object_id", "apply_for_remark"}),//申请加好友
				@ServerRequest(name = "agreeFriend", action = "interfaceChat?action=agree_apply&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", model = "this", method = ServerRequest.RequestMethod.Post, type = ServerRequest.RequestType.Form, fields = {"uid", "ticket", "object_id"}),//同意好友申请
				@ServerRequest(name = "updateRemark", action = "interfaceChat?action=update_friends_remark&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", model = "this", method = ServerRequest.RequestMethod.Post, type = ServerRequest.RequestType.Form, fields = {"uid", "ticket", "f_id", "remark"}),//修改好友备注
				@ServerRequest(name = "videoView", action = "interface?action=videoView&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", model = "this", method = ServerRequest.RequestMethod.Post, type = ServerRequest.RequestType.Form, fields = "vid"),
				@ServerRequest(name = "videoComment", action = "interface?action=videoComment&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", model = "this", method = ServerRequest.RequestMethod.Post, type = ServerRequest.RequestType.Form, fields = {"vid", "content", "uid", "ticket"}),//视频评论
		})
public class NoDataModel extends BaseModel {
	// Sent by reset together with password; also reachable through getTel and setTel.
	String tel;
	String password;

	// uid and ticket are sent together by most put entries (favJds, getCoupon, loginOut,
	// updateSex, updateBirthday, applyFriend, agreeFriend, updateRemark, videoComment). Each must
	// be set before such a put.
	String uid;
	// Sent alone by videoView and together with content, uid and ticket by videoComment.
	String vid;
	String ticket;
	// jdsid and flag are sent only by favJds, alongside uid and ticket.
	String jdsid;
	// An int, so when it is never set it is sent as 0 rather than left empty.
	int flag;
	// Coupon id sent by getCoupon.
	String cpn_id;
	// Sent by updateSex.
	String sex;//性别
	// Sent by updateBirthday.
	String birthday;//生日
	// mobile, sign and time are the three fields verifySmsCode posts; time is an int and defaults
	// to 0.
	String mobile;
	int time;
	String sign;
	// Sent by applyFriend with apply_for_remark and by agreeFriend without it.
	String object_id;
	String apply_for_remark;
	// f_id and remark are sent together by updateRemark.
	String f_id;
	String remark;
	// Sent by videoComment.
	String content;
	String cid;

	// tel and password are the only fields with public accessors, so other packages can fill in a
	// reset request; they cannot set the other fields.
	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
